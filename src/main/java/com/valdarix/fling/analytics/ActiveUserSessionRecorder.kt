/*
 * Logs an active-user session start to SwissKnifeAnalytics and, on stop, its length in whole
 * seconds. The start call must come before the stop call for anything to be timed.
 */
package com.valdarix.fling.analytics

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/** An active-user session lasts from the activity's start to its stop. */
@Singleton
class ActiveUserSessionRecorder @Inject constructor(private val analytics: SwissKnifeAnalytics) {

    private var startedAtMs: Long? = null

    fun onActivityStarted() {
        startedAtMs = System.currentTimeMillis()
        analytics.logEvent("Active_User_Session_Started")
    }

    fun onActivityStopped() {
        // A stop with no pending start, such as a second stop in a row, logs nothing. Clearing the
        // field pairs each start with at most one stop.
        val startedAt = startedAtMs ?: return
        startedAtMs = null
        val durationSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startedAt)
        analytics.logEvent("Active_User_Session_Stopped", "duration_sec" to durationSec)
    }
}
