/*
 * Robolectric tests that drive the app start, the list screen, the profile screen and the chat.
 * Each test builds an activity, clicks its views, and checks the view texts and the next started
 * activity. The profile and chat tests set the static GirlActivity.girl first, because those
 * screens read the profile from it. The helpers idle the main looper so that posted work, such as
 * RecyclerView layout, runs before rows are read.
 */
package all.com.lovs.datter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View, vararg ids: Int) = ids.map { view.findViewById<TextView>(it).text.toString() }

    /**
     * Only rows currently attached as children are read; a row without a view of that id gives
     * null and is dropped by mapNotNull.
     */
    private fun rows(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun appStartLogsRegAfterAMinuteAndSetsTheFlag() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = app.getSharedPreferences("event", Context.MODE_PRIVATE)
        assertTrue(app is AppClass && !preferences.getBoolean("event", false))
        // Blocks for 61 seconds of real time, just past the minute named in the test, then expects
        // exactly one event, reg, from the shared FirebaseAnalytics instance.
        Thread.sleep(61_000)
        assertEquals(listOf("reg"), FirebaseAnalytics.getInstance(app).events)
        assertTrue(preferences.getBoolean("event", false))
    }

    @Test
    fun girlsListOpensTheTappedGirl() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_girls)
        idle()
        assertEquals(listOf("Анна", "Мария", "Елена"), rows(list, R.id.girl_name))
        // Child 1 is the second row, Мария, so the click has to reach onItemClick through the
        // adapter's listener.
        list.getChildAt(1).performClick()
        assertEquals(GirlActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("Мария", GirlActivity.girl.girlName)
    }

    @Test
    fun profileShowsTheGirlAndOpensTheChat() {
        GirlActivity.girl = MainActivity.Girl(R.drawable.girl_1, "Анна", 21)
        val activity = Robolectric.buildActivity(GirlActivity::class.java).setup().get()
        val root = activity.window.decorView
        val bitmap = (root.findViewById<ImageView>(R.id.girl_image).drawable as BitmapDrawable).bitmap
        assertEquals(listOf(200, 200), listOf(bitmap.width, bitmap.height)) // girl_1.png: 400x400
        assertEquals(listOf("Анна", "Возраст: 21"), texts(root, R.id.girl_name, R.id.girl_age))
        root.findViewById<View>(R.id.button_dialog).performClick()
        assertEquals(DialogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        root.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun chatAddsEachMessageAndOneReplyToEach() {
        GirlActivity.girl = MainActivity.Girl(R.drawable.girl_2, "Мария", 24)
        val root = Robolectric.buildActivity(DialogActivity::class.java).setup().get().window.decorView
        assertEquals(listOf("Мария", "Возраст: 24"), texts(root, R.id.girl_name, R.id.girl_age))
        val field = root.findViewById<EditText>(R.id.et_message)
        // The empty message is sent too, yet only the two non-empty ones are expected as rows; the
        // field must be cleared after every send.
        for (message in listOf("", "Привет", "Как дела?")) {
            field.setText(message)
            root.findViewById<View>(R.id.btn_send).performClick()
            assertEquals("", field.text.toString())
        }
        val list = root.findViewById<RecyclerView>(R.id.rv_messages)
        idle()
        assertEquals(listOf("Привет", "Как дела?"), rows(list, R.id.message_user))
        // Replies come after a delay, so 2.5 seconds of real time pass before the looper is idled
        // again; one reply is expected per non-empty message.
        Thread.sleep(2_500)
        idle()
        assertEquals(listOf("Ты такой умный", "Ты такой умный"), rows(list, R.id.message_girl))
    }
}
