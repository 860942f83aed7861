/*
 * Shows a chat screen for the profile held in GirlActivity.girl, taking its header text from that
 * shared object. Each non-empty message the user types is appended to an in-memory list shown by a
 * RecyclerView. After every sent message, a background thread waits two seconds and posts a fixed
 * reply back to the UI thread, so the adapter is only changed on the main thread. Messages live
 * only in the adapter's list and are lost when the activity is recreated.
 */
package all.com.lovs.datter

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit

class DialogActivity : AppCompatActivity() {
    val adapter = RecyclerAdapter()
    lateinit var handler: Handler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)

        // GirlActivity.girl must be assigned before this activity starts, because reading an
        // unassigned lateinit property throws.
        findViewById<TextView>(R.id.girl_age).text = String.format("Возраст: ${GirlActivity.girl.age}")
        findViewById<TextView>(R.id.girl_name).text = GirlActivity.girl.girlName
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<RecyclerView>(R.id.rv_messages).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_messages).adapter = adapter
        findViewById<ImageView>(R.id.btn_send).setOnClickListener {
            sendMessage()
        }
    }

    private fun sendMessage() {
        // Empty input is ignored, but text made only of spaces counts as non-empty and is sent.
        if (findViewById<EditText>(R.id.et_message).text.isNotEmpty()) {
            adapter.addMessage(
                findViewById<EditText>(R.id.et_message).text.toString(),
                true
            )
            findViewById<EditText>(R.id.et_message).text.clear()
            emulateAnswer()
        }
    }

    // Adds a canned reply after a two-second delay
    private fun emulateAnswer() {
        Thread {
            TimeUnit.SECONDS.sleep(2)
            runOnUiThread{
                adapter.addMessage("Ты такой умный", false)
            }
        }.start()
    }

    class RecyclerAdapter: RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {
        private val data = ArrayList<MessageItem>()

        fun addMessage(body:String, isUser: Boolean) {
            data.add(MessageItem(body, isUser))
            // notifyDataSetChanged rebinds every visible row on each append, not just the new one.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // viewType is the layout id returned by getItemViewType, so it can be inflated
            // directly.
            return ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        }

        // The layout resource id doubles as the view type
        override fun getItemViewType(position: Int): Int {
            return if (data[position].isUser) {
                R.layout.message_user
            } else {
                R.layout.message_girl
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The id looked up here follows the same isUser test as getItemViewType, so each row
            // searches the layout it was inflated from.
            if (data[position].isUser) {
                holder.itemView.findViewById<TextView>(R.id.message_user).text = data[position].body
            } else {
                holder.itemView.findViewById<TextView>(R.id.message_girl).text = data[position].body
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    }

    data class MessageItem(var body: String, var isUser: Boolean)
}
