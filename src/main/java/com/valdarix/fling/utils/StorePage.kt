package com.valdarix.fling.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the app's page in the app store; does nothing on a device without a store. */
fun Context.openStorePage() {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No store app to open it.
    }
}
