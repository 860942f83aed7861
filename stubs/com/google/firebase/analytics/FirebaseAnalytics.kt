// Stand-in for Firebase Analytics (not served here): keeps and logs the events; sends nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.Vector

class FirebaseAnalytics {
    val events = Vector<String>()

    fun logEvent(name: String, params: Bundle) {
        events.add(name)
        Log.i("FirebaseAnalytics", "logEvent: $name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context) = instance
    }
}
