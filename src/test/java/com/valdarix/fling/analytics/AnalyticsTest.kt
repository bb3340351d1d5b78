/*
 * Checks that app analytics reach the log sink and the Adjust tracker by reading back the messages
 * Robolectric captured under FlingAnalytics.TAG. Each test either logs events directly or drives
 * MainActivity, then counts the captured lines. The Before hook empties both the log and the
 * tracked token list, so every count starts from zero.
 */
package com.valdarix.fling.analytics

import android.content.Intent
import android.net.Uri
import com.adjust.sdk.Adjust
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private fun logged() = ShadowLog.getLogsForTag(FlingAnalytics.TAG).map { it.msg }

    /**
     * Matches by prefix after "event ", so "Marketing_Start_Session_" counts every event whose
     * name begins that way.
     */
    private fun events(prefix: String) = logged().count { it.startsWith("event $prefix") }

    @Before
    fun clear() {
        ShadowLog.clear()
        Adjust.trackedTokens.clear()
    }

    @Test
    fun eventsReachTheSinkAndAdjustByClassThenByName() {
        val analytics = graph<SwissKnifeAnalytics>()
        analytics.log(AnalyticsEvent.AppOpened("off"))
        analytics.log(AnalyticsEvent.AdsViewed(5))
        analytics.log(AnalyticsEvent.AdsViewed(4))
        analytics.log(AnalyticsEvent.PlayerEpisodeStarted())
        assertTrue("event App_Opened {parent_mode=off}" in logged())
        assertTrue("event Ads_Viewed_4 {}" in logged())
        // Only two of the four logged events yield tokens, and the expected list also fixes their
        // order.
        assertEquals(listOf("nbsjn4", "r8vqrn"), Adjust.trackedTokens)
    }

    @Test
    fun appOpenSetsPropertiesAndTabTapsLogTheirTab() {
        val activity = launchMain().get()
        assertTrue("event App_Opened {parent_mode=off}" in logged())
        assertTrue("property ui_language=${activity.getString(R.string.language_code)}" in logged())
        assertTrue("property parent_mode=off" in logged())
        activity.binding.navView.selectedItemId = R.id.nav_library
        ShadowLooper.idleMainLooper()
        assertTrue("event Main_Menu_Tab_Clicked {tab=library}" in logged())
        // Selecting the tab that is already selected must not log a second click, so the count
        // stays at one.
        activity.binding.navView.selectedItemId = R.id.nav_library
        assertEquals(1, events("Main_Menu_Tab_Clicked"))
    }

    @Test
    fun sessionStartIsReportedOncePerProcessAndLaunchesAndStopsEachTime() {
        // The flag is static, so it survives across tests in the same process; resetting it lets
        // the once-per-process start event fire in this test.
        MainActivity::class.java.getDeclaredField("sessionStartedReported").apply { isAccessible = true }.set(null, false)
        launchMain().pause().stop()
        launchMain().pause().stop()
        assertEquals(1, events("Marketing_Start_Session_"))
        assertEquals(2, events("Marketing_Activity_Launched"))
        assertEquals(2, events("Marketing_Session_Ended"))
        assertEquals(2, events("Active_User_Session_Started"))
        assertEquals(2, events("Active_User_Session_Stopped"))
    }

    @Test
    fun aMatchedDeepLinkIsReportedAndAnUnknownOneIsNot() {
        val link = Uri.parse("fling://deeplinks.example/library")
        val activity = launchMain(Intent(Intent.ACTION_VIEW, link)).get()
        assertTrue(logged().any { it.startsWith("event Deeplink_Opened {uri=$link") })
        assertEquals(R.id.nav_library, activity.navController.currentDestination?.id)
        // A link that no route matches logs nothing, so the count from the first launch stays at
        // one.
        launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("fling://deeplinks.example/nowhere")))
        assertEquals(1, events("Deeplink_Opened"))
    }
}
