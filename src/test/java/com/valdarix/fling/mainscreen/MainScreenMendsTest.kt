/*
 * Robolectric tests of the main activity started through launchMain. They cover the time-for-ads
 * label, the player surviving a pause and resume, listening time charged and stored on destroy,
 * dialogs dropped on recreation, theme colours, and the content database sync for each locale.
 * Each test drives the activity controller through lifecycle steps and advances the main looper
 * with ShadowLooper, so that posted and delayed work runs before the assertions. State is read
 * back through graph lookups. ShadowLog messages for a tag serve as evidence that background work
 * ran.
 */
package com.valdarix.fling.mainscreen

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.app
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import com.valdarix.fling.monetization.awaitMain
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.getAttrColor
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainScreenMendsTest {

    @Test
    fun theTimeForAdsButtonShowsTheRewardOfOneAd() {
        val activity = launchMain().get()
        val button = activity.furryOverlays.getTargetView<android.view.View>(Overlay.TimeForAds)!!
        // The label is read from the text view inside the overlay's target view, so the check
        // fails if the overlay is not installed or has no such child.
        assertEquals("+15 m", button.findViewById<TextView>(R.id.furry_time_for_ads_text)!!.text.toString())
    }

    @Test
    fun resumingKeepsThePlayingEpisodeAndShowsTheMiniPlayer() {
        val controller = launchMain()
        val activity = controller.get()
        // The player is shown as a mini player for chapter 4 of "night-archive" and then hidden
        // while it keeps playing. The resume must bring back both the mini player and the same
        // episode.
        activity.player.show("test", bookId = "night-archive", chapterIndex = 4, mini = true)
        activity.player.hideAndKeepPlaying()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        controller.pause().resume()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(activity.player.isMiniPlayer())
        assertTrue(activity.playbackViewModel.isPlaying())
        assertEquals(EpisodeId("night-archive", 4), activity.playbackViewModel.uiState.value?.episodeId)
    }

    @Test
    fun listeningTimeChargedAtDestroyIsStored() {
        // The balance starts at 1980 seconds. Ninety seconds of playback idled on the main looper
        // are charged, so 1980 − 90 = 1890 is expected after destroy.
        graph<AppLocalStorage>().timeBalanceSeconds = 1980
        val controller = launchMain()
        val balance = graph<FlingTimeBalanceManager>()
        controller.get().player.show("test", bookId = "night-archive", chapterIndex = 4, mini = true)
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS)
        controller.pause().stop().destroy()
        assertEquals(1890, balance.balanceSeconds)
        // The stored balance must equal the manager's balance, which shows the charge made during
        // destroy was written to storage and not only kept in memory.
        assertEquals(balance.balanceSeconds, graph<AppLocalStorage>().timeBalanceSeconds)
    }

    @Test
    fun aDialogOpenAtDestroyIsNotRestoredWithTheNewActivity() {
        val controller = launchMain()
        // A plain DialogFragment under the tag "open" stands for any dialog left open when the
        // activity is torn down for recreation.
        DialogFragment().show(controller.get().supportFragmentManager, "open")
        ShadowLooper.idleMainLooper()
        val recreated = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        assertNull(recreated.supportFragmentManager.findFragmentByTag("open"))
    }

    @Test
    fun theDarkCloneGetsDarkAppColoursAndTheReaderKeepsPaperAndNight() {
        val activity = launchMain().get()
        // The checks use thresholds instead of exact colours. App backgrounds must be near black
        // (below 0.1), main content near white (above 0.7), the reading screen paper-light (above
        // 0.9) and its inverted form night-dark (below 0.1).
        fun luminance(color: Int) = Color.luminance(color)
        assertTrue(luminance((activity.window.decorView.background as ColorDrawable).color) < 0.1f)
        assertTrue(luminance(activity.getAttrColor(R.attr.bgScreenPrimary)) < 0.1f)
        assertTrue(luminance(activity.getAttrColor(R.attr.contentMainPrimary)) > 0.7f)
        assertTrue(luminance(activity.getAttrColor(R.attr.bgScreenReading)) > 0.9f)
        assertTrue(luminance(activity.getAttrColor(R.attr.bgScreenReadingInverted)) < 0.1f)
    }

    @Test
    fun theContentDatabaseSyncsForTheLocaleAtStartAndOnAChange() {
        // The trailing space in the prefix makes the match exact: "sync for en " does not match a
        // log such as "sync for en-US ...".
        fun synced(locale: String) = ShadowLog.getLogsForTag("LocalDbSync").any { it.msg.startsWith("sync for $locale ") }
        awaitMain { synced("en") }
        // The configuration is copied before its locale is changed, so the app's own resources
        // configuration is not modified in place.
        app.onConfigurationChanged(Configuration(app.resources.configuration).apply { setLocale(Locale("es")) })
        awaitMain { synced("es") }
    }
}
