/*
 * Drives MainActivity through EventBus events, a view-model error and an auth state change. Each
 * test then checks the dialogs found by tag, the analytics log, the time balance and the visible
 * texts. Every post is followed by idling the main looper, so main-thread subscribers have run
 * before the check. The shared helpers storage, events, dialog, waitFor and setState come from
 * LaunchTest in the same package. A fresh default bus is installed before each test.
 */
package com.valdarix.fling.appstate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.event.MainLayoutCommandEvent
import com.valdarix.fling.event.NoAdsForLongTimeEvent
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.auth.AuthRequiredDialog
import com.valdarix.fling.feature.gifts.ui.ListenForGiftDialog
import com.valdarix.fling.feature.gifts.ui.NoAdsRewardDialog
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.ui.splash.RecommendationBookNotFitDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

private fun post(event: Any) {
    EventBus.getDefault().post(event)
    ShadowLooper.idleMainLooper()
}

/**
 * Walks the view tree depth first and collects the text of every TextView, so a test can look for
 * a message without knowing which view shows it.
 */
private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class EventsTest {

    /** A bus of this test's own: activities of earlier tests stay registered on the default one. */
    @Before
    fun freshBus() {
        // With the field null, the next EventBus.getDefault() builds a new instance, so only this
        // test's activity receives posts.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun clear() {
        // Set by appReviewFollowsAFinishedBookAndTheWheel; clearing it keeps the override out of
        // later tests.
        System.clearProperty("fling.remoteConfig.short_stories_group")
    }

    @Test
    fun commandEventsRunWhenResumedAndAnOutsideDiscountOpensThePaywall() {
        val controller = launchMain()
        val activity = controller.get()
        val ran = mutableListOf<Any>()
        controller.pause()
        post(FragmentCommandEvent { ran += it })
        post(MainActivityCommandEvent { ran += it })
        post(MainLayoutCommandEvent { ran += it })
        // While the activity is paused, only the layout command has run, receiving
        // layoutModeSwitcher; the fragment and activity commands wait for resume.
        assertEquals(listOf(activity.layoutModeSwitcher), ran.filter { it === activity.layoutModeSwitcher })
        assertFalse(activity in ran || activity.supportFragmentManager in ran)
        controller.resume()
        ShadowLooper.idleMainLooper()
        assertTrue(activity in ran && activity.supportFragmentManager in ran)

        // With the first flag true no paywall opens; with it false the paywall opens under the tag
        // "paywall".
        post(DiscountStartEvent(true, "home", true))
        assertNull(activity.dialog("paywall"))
        post(DiscountStartEvent(false, "home", true))
        assertTrue(activity.dialog("paywall") is CombinedPaywallWithDiscount)
    }

    @Test
    fun leavingABookOffersRecommendationsTheGiftOrTheBookmark() {
        val activity = launchMain().get()
        post(LeaveBookEvent("salt-road", 2, 0.5f, bookIsBought = false, fromText = false))
        (activity.dialog("RecNotFitDialog") as RecommendationBookNotFitDialog).dismissNow()
        post(LeaveBookEvent("salt-road", 3, 0.95f, bookIsBought = false, fromText = false))
        post(LeaveBookEvent("salt-road", 6, 0.5f, bookIsBought = true, fromText = false))
        post(LeaveBookEvent("salt-road", 6, 0.5f, bookIsBought = false, fromText = false))
        waitFor { activity.dialog("EpisodesLeftDialog") is ListenForGiftDialog }
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        // Across the four leave events, only one show_leave_dialog may be logged, and the
        // recommendations dialog must not come back after its dismissal.
        assertNull(activity.dialog("RecNotFitDialog"))
        assertEquals(listOf("event show_leave_dialog {category=romance}"), events("show_leave_dialog"))
        assertTrue(activity.miniBookmark.target.isHidden())

        post(LeaveBookEvent("salt-road", 6, 0.5f, bookIsBought = true, fromText = true))
        assertFalse(activity.miniBookmark.target.isHidden())
    }

    @Test
    fun noAdsForLongTimeGivesTheRewardOnceADayToAUserShortOfTime() {
        val activity = launchMain().get()
        val balance = graph<FlingTimeBalanceManager>()
        val before = balance.balanceSeconds
        post(NoAdsForLongTimeEvent())
        val dialog = activity.dialog("No Ads Reward") as NoAdsRewardDialog
        dialog.requireView().findViewById<View>(R.id.no_ads_reward_claim)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Claiming adds 30 * 60 = 1800 seconds to the balance.
        assertEquals(before + 30 * 60, balance.balanceSeconds)
        // With the reward time reset the daily rule allows the dialog, so its absence comes from
        // the balance the claim just raised.
        storage.noAdsRewardTime = 0
        post(NoAdsForLongTimeEvent())
        assertNull(activity.dialog("No Ads Reward"))

        balance.consumeSeconds(balance.balanceSeconds)
        // Now the balance is empty but a reward was given just now, so the daily rule alone keeps
        // the dialog away.
        storage.noAdsRewardTime = System.currentTimeMillis()
        post(NoAdsForLongTimeEvent())
        assertNull(activity.dialog("No Ads Reward"))
    }

    @Test
    fun appReviewFollowsAFinishedBookAndTheWheel() {
        System.setProperty("fling.remoteConfig.short_stories_group", "enabled")
        graph<FlingBookmarkRepo>().setBookmark("salt-road", completed = true)
        val controller = launchMain()
        val activity = controller.get()
        activity.playbackViewModel.playBook("test", "salt-road", 2, false, false, true, null, null)
        waitFor { activity.playbackViewModel.isLoadedBookCompleted() }
        // The review prompt appears on resume once the loaded book is completed, and it carries
        // that book's id as the bookId argument.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        val review = activity.dialog("App Review") as AppReviewDialog
        assertEquals("salt-road", review.requireArguments().getString("bookId"))
        review.dismissNow()

        // The review was just asked, so the wheel path shows the recommendations dialog instead.
        // Once that dialog closes, the short stories snack appears, since its remote config group
        // was enabled at the start.
        storage.incrementLaunchCount()
        activity.showDialogAfterWheel(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        assertNull(activity.dialog("App Review"))
        (activity.dialog("SplashRecommendations") as DialogFragment).dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.getString(R.string.home_screen_snack_short_stories_title) in texts(activity.window.decorView))

        // Resetting the asked time is what lets the same call show the review dialog.
        storage.appReviewAskedTime = 0
        activity.showDialogAfterWheel(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.dialog("App Review") is AppReviewDialog)
    }

    @Test
    fun aViewModelErrorShowsOnceAndANullAuthStateAsksToSignIn() {
        val activity: MainActivity = launchMain().get()
        activity.viewModel.setError("Purchase failed")
        ShadowLooper.idleMainLooper()
        // The error value is cleared once it is shown, and the message appears exactly once in the
        // layout.
        assertNull(activity.viewModel.error.value)
        assertEquals(1, texts(activity.binding.root).count { it == "Purchase failed" })

        assertNull(activity.dialog("AuthRequired"))
        // A null auth user state is enough to bring up the sign-in dialog.
        setState(graph<AuthRepo>(), "_authUserState", null)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.dialog("AuthRequired") is AuthRequiredDialog)
    }
}
