// Stand-in for the OneSignal push SDK's entry point (com.onesignal.OneSignal), which is not served.
// There is no push service here: click listeners are kept, and no notification ever arrives.
package com.onesignal

import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationsManager

object OneSignal {
    @JvmStatic
    val Notifications: INotificationsManager = object : INotificationsManager {
        private val clickListeners = mutableListOf<INotificationClickListener>()

        override fun addClickListener(listener: INotificationClickListener) {
            synchronized(clickListeners) { clickListeners += listener }
        }

        override fun removeClickListener(listener: INotificationClickListener) {
            synchronized(clickListeners) { clickListeners -= listener }
        }
    }
}
