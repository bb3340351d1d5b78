/*
 * Keeps a persistent session counter and adds up time spent on day 0, logging one event per time
 * milestone crossed. onActivityLaunched sets the timing baseline. Each onAppSessionEnded measures
 * from that baseline and then resets it to now, so back-to-back endings never count the same time
 * twice.
 */
package com.valdarix.fling.analytics

import com.valdarix.fling.domain.data.AppLocalStorage
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Marketing milestones: the count of app sessions and the time spent in the app on the day of the
 * first launch (day 0).
 */
@Singleton
class MarketingActivationAnalytics @Inject constructor(
    private val analytics: SwissKnifeAnalytics,
    private val storage: AppLocalStorage
) {
    /**
     * Zero means no baseline has been set, and a session ending then counts as 0 seconds.
     */
    private var launchedAtMs = 0L

    fun onActivityLaunched() {
        launchedAtMs = System.currentTimeMillis()
        analytics.logEvent("Marketing_Activity_Launched")
    }

    fun onAppSessionStarted() {
        storage.marketingSessionCount += 1
        analytics.logEvent("Marketing_Start_Session_${storage.marketingSessionCount}")
    }

    fun onAppSessionEnded() {
        val now = System.currentTimeMillis()
        val spentSec = if (launchedAtMs > 0) TimeUnit.MILLISECONDS.toSeconds(now - launchedAtMs) else 0L
        launchedAtMs = now
        analytics.logEvent("Marketing_Session_Ended", "duration_sec" to spentSec)
        val firstLaunch = storage.firstAppLaunchDate ?: return
        // Only sessions ending within 24 hours of the first launch add to day-0 time. Without a
        // stored first-launch date, nothing is added.
        if (now - firstLaunch.time >= TimeUnit.DAYS.toMillis(1)) return
        val before = storage.marketingTimeSpentD0Sec
        val after = before + spentSec
        storage.marketingTimeSpentD0Sec = after
        // Each milestone fires only once, when the running total first reaches it. Going from 1700
        // s to 1900 s crosses 1800 s (30 min) and logs only Marketing_TS_30min_d0.
        TIME_SPENT_MILESTONES_MIN.filter { before < it * 60 && after >= it * 60 }.forEach {
            analytics.logEvent("Marketing_TS_${it}min_d0")
        }
    }

    private companion object {
        val TIME_SPENT_MILESTONES_MIN = listOf(30L, 60L, 90L, 120L)
    }
}
