/*
 * Robolectric tests of purchases, RevenueCat setup, rewarded ads and the ad banner, plus shared
 * helpers used by other test files. awaitMain polls a condition while pumping the main looper, and
 * views and texts flatten a view tree so tests can search for any shown text. Purchases succeed
 * only for ids in PlayStoreStandIn.paidProductIds, and rewarded ads fail while the AD_RESULT
 * property is "failed". Both are reset after every test. Time balance, bonus spins and storage are
 * read back through graph lookups to check that each reward was granted exactly as often as
 * expected.
 */
package com.valdarix.fling.monetization

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.vending.billing.PlayStoreStandIn
import com.revenuecat.purchases.Purchases
import com.valdarix.fling.R
import com.valdarix.fling.app
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.feature.billing.RevenueCatRepository
import com.valdarix.fling.feature.billing.configureRevenueCat
import com.valdarix.fling.feature.wheel.FlingBonusManager
import com.valdarix.fling.feature.wheel.ui.WheelPrize
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import com.valdarix.fling.widget.TimeForAdsView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Waits up to 10 seconds for the condition. Each round idles the main looper and then sleeps 10 ms
 * so work on other threads can progress. The final assert evaluates the condition once more, so a
 * timeout fails the test instead of returning silently.
 */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/**
 * Returns the view followed by all its descendants, depth first in child order. A view that is not
 * a ViewGroup yields just itself.
 */
fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group ->
    (0 until group.childCount).flatMap { views(group.getChildAt(it)) }
} ?: emptyList())

/**
 * Collects the text of every TextView in the tree, so a test can find a snackbar or label without
 * knowing its id.
 */
fun texts(view: View): List<String> = views(view).mapNotNull { (it as? TextView)?.text?.toString() }

@RunWith(RobolectricTestRunner::class)
class StoreAndAdsTest {

    @After
    fun clear() {
        System.clearProperty(AD_RESULT)
        PlayStoreStandIn.paidProductIds = emptySet()
    }

    @Test
    fun purchasesAndRestoreEndUnpaid() {
        val controller = launchMain()
        val activity = controller.get()
        // Closing the ad brings up the paywall, which is found by its "paywall" tag.
        activity.adBinding!!.adCloseButton.performClick()
        ShadowLooper.idleMainLooper()
        val paywall = activity.supportFragmentManager.findFragmentByTag("paywall") as DialogFragment
        val buy = paywall.requireView().findViewById<View>(R.id.offer_action_button)!!
        var purchased: Boolean? = null
        // A subscription purchase is started with a callback before the buy button is clicked. The
        // test then waits until the callback reports an outcome.
        activity.billing.purchaseSubscription(activity, "week", "test") { purchased = it }
        buy.performClick()
        awaitMain { purchased != null }
        // A pause and resume, followed by a short wait, must not turn the refused purchase into
        // premium. The paywall stays open, and both billing and the view model still report not
        // premium.
        controller.pause().resume()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(false, purchased)
        assertTrue(paywall.isAdded)
        assertFalse(activity.billing.isPremium.value)
        assertEquals(false, activity.viewModel.isPremium().value)

        PlayStoreStandIn.paidProductIds = setOf(FlingBillingService.PREMIUM_FREE_PRODUCT_ID)
        buy.performClick()
        awaitMain { !paywall.isAdded }
        assertTrue(activity.billing.isPremium.value)
    }

    @Test
    fun revenueCatAnswersOnceConfiguredAndLogsIn() {
        val repo = graph<RevenueCatRepository>()
        // The test clears Purchases' shared-instance field through reflection, so the library
        // starts unconfigured no matter what earlier tests did.
        Purchases::class.java.getDeclaredField("backingFieldSharedInstance").apply { isAccessible = true }.set(null, null)
        var notInitialized = false
        var initialized: Purchases? = null
        // Before configuration, a call that does not wait reports "not initialized" at once. A
        // call that waits keeps its callback until configureRevenueCat runs.
        repo.getInstance(waitForInit = false) { onNotInitialized { notInitialized = true } }
        repo.getInstance(waitForInit = true) { onInitialized { initialized = it } }
        assertTrue(notInitialized)
        assertNull(initialized)
        configureRevenueCat(app)
        awaitMain { initialized != null }
        assertSame(Purchases.sharedInstance, initialized)

        val results = mutableListOf<String>()
        // Each login runs on the IO dispatcher. The loop waits for it to complete before the next
        // one, so the results arrive in order: "user-7" succeeds and the empty id errors.
        for (userId in listOf("user-7", "")) {
            val login = CoroutineScope(Dispatchers.IO).async {
                repo.logIn(userId) {
                    onSuccess { id, _ -> results += id }
                    onError { results += "error" }
                }
            }
            awaitMain { login.isCompleted }
        }
        assertEquals(listOf("user-7", "error"), results)
    }

    @Test
    fun anAdWatchedForTimeOrASpinGivesItsReward() {
        val activity = launchMain().get()
        val root = activity.window.decorView
        val balance = graph<FlingTimeBalanceManager>()
        // 60 seconds is added because the button only plays an ad while some time is left. With no
        // time it opens the buy-book sheet instead.
        balance.addTime(60, "test") // the button plays an ad while there is time left
        val button = views(root).filterIsInstance<TimeForAdsView>().single()
        button.performClick()
        assertEquals(60 + balance.adRewardSeconds, balance.balanceSeconds)
        button.performClick() // too soon for the next ad
        ShadowLooper.idleMainLooper()
        // A second tap right away shows the waiting message and adds nothing, so the balance is
        // still 60 plus one ad reward.
        assertTrue(texts(root).any { it.startsWith("The next ad is ready in") })
        assertEquals(60 + balance.adRewardSeconds, balance.balanceSeconds)

        val bonus = graph<FlingBonusManager>()
        activity.watchAdForSpin("wheel")
        val before = balance.balanceSeconds
        // Watching an ad for the wheel allows exactly one spin. A minutes prize adds minutes × 60
        // seconds, a discount prize activates the discount, and a second spin returns null.
        when (val prize = bonus.spin()) {
            is WheelPrize.Minutes -> assertEquals(before + prize.minutes * 60, balance.balanceSeconds)
            is WheelPrize.Discount -> assertTrue(graph<AppLocalStorage>().isDiscountActive())
            null -> throw AssertionError("no spin")
        }
        assertNull(bonus.spin())

        // With the ad result set to "failed", watching grants no spin and the not-available
        // snackbar appears.
        System.setProperty(AD_RESULT, "failed")
        activity.watchAdForSpin("wheel")
        ShadowLooper.idleMainLooper()
        assertNull(bonus.spin())
        assertTrue(activity.getString(R.string.snack_ads_not_available) in texts(root))
    }

    @Test
    fun anUnclaimedAdRewardIsCompensatedOnce30sLater() {
        System.setProperty(AD_RESULT, "failed")
        val controller = launchMain()
        val root = controller.get().window.decorView
        val balance = graph<FlingTimeBalanceManager>()
        balance.addTime(60, "test")
        views(root).filterIsInstance<TimeForAdsView>().single().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().getString(R.string.snack_ads_not_available) in texts(root))
        // The failed ad leaves the balance at 60 seconds.
        assertEquals(60L, balance.balanceSeconds)

        controller.pause().resume().pause().resume() // each resume looks at the pending reward
        // After 29 seconds nothing has been paid. Two seconds later, at 31 seconds, 10 minutes
        // (600 seconds) are added once, even though the reward was looked at on two resumes.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertEquals(60L, balance.balanceSeconds)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(60L + 10 * 60, balance.balanceSeconds)
        controller.pause().resume()
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        // Another resume and 31 seconds add nothing more, so the compensation is not granted
        // twice.
        assertEquals(60L + 10 * 60, balance.balanceSeconds)
    }

    @Test
    fun theBottomBannerIsForNonPremiumUsersWithItsNavMargin() {
        val activity = launchMain().get()
        // The margin is read each time, because restoring the purchase changes the nav view's
        // layout params.
        val margin = { (activity.binding.navView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin }
        val banner = activity.adBinding!!.root
        // The banner hangs directly under the root view and shows the ad placeholder text, while
        // the nav view keeps its configured bottom margin.
        assertSame(activity.binding.rootView, banner.parent)
        assertTrue("Ad placeholder (admob)" in texts(banner))
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom), margin())

        PlayStoreStandIn.paidProductIds = setOf(FlingBillingService.PREMIUM_FREE_PRODUCT_ID)
        activity.billing.restorePurchases()
        // Once the store reports premium, the banner and its margin go without a network change.
        awaitMain { activity.adBinding == null }
        assertNull(banner.parent)
        assertEquals(0, margin())
    }

    private companion object {
        /**
         * The system property the tests set to "failed" so that rewarded ads fail.
         */
        const val AD_RESULT = "fling.rewardedAdResult"
    }
}
