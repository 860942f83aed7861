/*
 * Sets up push messaging and two analytics services when the process starts, then schedules a
 * one-time "reg" analytics event. A boolean in the private "event" preferences file records that
 * the event was sent, so later starts skip the timer. If the process ends within the first minute,
 * the flag is never written and the next start schedules the event again. The timer is kept in a
 * field so that onTerminate can cancel it.
 */
package all.com.lovs.datter

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class AppClass: Application() {
    private var timer: Timer? = null

    override fun onCreate() {
        super.onCreate()
        val sharedPreferences = getSharedPreferences("event", Context.MODE_PRIVATE)

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

        val config = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY").build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        // Logs the "reg" event one minute after start unless the flag is already set
        if (!sharedPreferences.getBoolean("event", false)) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    FirebaseAnalytics.getInstance(this@AppClass).logEvent("reg", Bundle())
                    sharedPreferences.edit().putBoolean("event", true).apply()
                    // Cancelling after the single run lets the timer's background thread finish
                    // instead of waiting for more tasks.
                    timer?.cancel()
                }
            }, TimeUnit.MINUTES.toMillis(1))
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        timer?.cancel()
    }
}
