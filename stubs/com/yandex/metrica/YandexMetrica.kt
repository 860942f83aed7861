// Stand-in for Yandex Metrica (the served 3.8.0 rejects the key AppClass passes and stops the start):
// keeps and logs the key and the tracked activities; sends nothing.
package com.yandex.metrica

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.Vector

class YandexMetricaConfig(val apiKey: String) {
    class Builder(val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

object YandexMetrica {
    var config: YandexMetricaConfig? = null
    val trackedActivities = Vector<String>()

    /**
     * Accepts any key without checking it, whereas the library checks the key's format on
     * activation.
     */
    fun activate(context: Context, config: YandexMetricaConfig) {
        this.config = config
        Log.i("YandexMetrica", "activate: ${config.apiKey}")
    }

    fun enableActivityAutoTracking(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Only resumes are recorded here; the library also uses pauses to track sessions.
            override fun onActivityResumed(activity: Activity) {
                trackedActivities.add(activity.localClassName)
                Log.i("YandexMetrica", "activity: ${activity.localClassName}")
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
