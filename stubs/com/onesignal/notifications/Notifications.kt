// Stand-in for the OneSignal push SDK's notification types (com.onesignal.notifications), which are
// not served. Only the members the project calls.
package com.onesignal.notifications

interface INotification {
    /** The URL the notification opens, if it has one. */
    val launchURL: String?
}

interface INotificationClickEvent {
    val notification: INotification
}

interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}

interface INotificationsManager {
    fun addClickListener(listener: INotificationClickListener)

    fun removeClickListener(listener: INotificationClickListener)
}
