package com.valdarix.fling.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.valdarix.fling.MainActivity

private const val REQUEST_CODE_POST_NOTIFICATIONS = 1001

/**
 * Asks for the notification permission where the system needs it (SDK 33+) and sets the push
 * click listener: a tapped notification with a URL is handled as a deep link.
 */
fun MainActivity.requestAndSetupPushNotifications() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_GRANTED
    ) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_CODE_POST_NOTIFICATIONS
        )
    }

    cleanNotificationHandler()
    val listener = object : INotificationClickListener {
        override fun onClick(event: INotificationClickEvent) {
            event.notification.launchURL?.let { handleDeepLink(Uri.parse(it)) }
        }
    }
    onesignalNotificationClickListener = listener
    OneSignal.Notifications.addClickListener(listener)
}

/** Removes the push click listener set by [requestAndSetupPushNotifications]. */
fun MainActivity.cleanNotificationHandler() {
    onesignalNotificationClickListener?.let { OneSignal.Notifications.removeClickListener(it) }
    onesignalNotificationClickListener = null
}
