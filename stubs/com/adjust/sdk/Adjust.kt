// Stand-in for the Adjust attribution SDK (not served here). It sends nothing anywhere: it records
// the deep links and event tokens it is given and writes them to the log.
package com.adjust.sdk

import android.content.Context
import android.net.Uri
import android.util.Log

class AdjustEvent(val eventToken: String)

class AdjustDeeplink(val deeplink: Uri?)

object Adjust {
    val trackedTokens = mutableListOf<String>()

    fun trackEvent(event: AdjustEvent) {
        trackedTokens += event.eventToken
        Log.i("Adjust", "track ${event.eventToken}")
    }

    fun processDeeplink(deeplink: AdjustDeeplink, context: Context) {
        Log.i("Adjust", "deeplink ${deeplink.deeplink}")
    }
}
