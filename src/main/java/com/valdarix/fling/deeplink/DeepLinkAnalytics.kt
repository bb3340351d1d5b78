/*
 * Logs a Deeplink_Opened event with the whole link, its host and its path.
 */
package com.valdarix.fling.deeplink

import android.net.Uri
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics

/**
 * host and path go in as Uri returns them, so either may be null.
 */
fun SwissKnifeAnalytics.reportEventDeeplinkOpened(uri: Uri) = log(
    AnalyticsEvent(
        "Deeplink_Opened",
        mapOf("uri" to uri.toString(), "host" to uri.host, "path" to uri.path)
    )
)
