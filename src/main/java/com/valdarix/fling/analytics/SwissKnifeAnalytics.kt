package com.valdarix.fling.analytics

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import javax.inject.Inject
import javax.inject.Singleton

data class BookMeta(val bookId: String)

/**
 * The one entry point for analytics: every event goes to the app's sink and, when it has an Adjust
 * token, to Adjust as well.
 */
@Singleton
class SwissKnifeAnalytics @Inject constructor(val analytics: FlingAnalytics) {

    fun log(event: AnalyticsEvent) {
        analytics.logEvent(event.eventName, event.params)
        adjustTokenizer(event)?.let { Adjust.trackEvent(AdjustEvent(it)) }
    }

    /** Runs [block]; when it returns an event, that event is logged. */
    fun log(block: SwissKnifeAnalytics.() -> Any?) {
        (block() as? AnalyticsEvent)?.let { log(it) }
    }

    fun logEvent(event: AnalyticsEvent) = log(event)

    fun logEvent(name: String, vararg params: Pair<String, Any?>) = log(AnalyticsEvent(name, mapOf(*params)))

    fun bookMeta(bookId: String): BookMeta = BookMeta(bookId)

    fun setUserProperty(name: String, value: Any?) = analytics.setUserProperty(name, value)
}
