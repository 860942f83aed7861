// Stand-in for OneSignal push (not served here): keeps and logs its settings; sends nothing.
package com.onesignal

import android.content.Context
import android.util.Log

object OneSignal {
    val settings = HashMap<String, Any>()

    enum class OSInFocusDisplayOption { Notification }

    fun startInit(context: Context) = Builder()

    class Builder {
        fun inFocusDisplaying(option: OSInFocusDisplayOption) = apply { settings["inFocusDisplaying"] = option }

        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = apply { settings["unsubscribeWhenNotificationsAreDisabled"] = set }

        fun init() = Log.i("OneSignal", "init: $settings")
    }
}
