/*
 * Robolectric tests of the floating overlay buttons on the main screen: time-for-ads, the wheel,
 * the X-day discount, the seasonal sale buttons and the RevenueCat paywall button. They also cover
 * the rewards gift hint and the premium state. Remote config values come from system properties
 * named "fling.remoteConfig.<key>", and storage is prepared before launchMain so the activity
 * reads it at start. Buttons are found through furryOverlays by Overlay entry. Results are checked
 * through dialogs found by fragment tag and through analytics events that FlingAnalytics writes to
 * ShadowLog. Every property and paid product set here is cleared after each test.
 */
package com.valdarix.fling.overlays

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.android.vending.billing.PlayStoreStandIn
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.periodType
import com.valdarix.fling.analytics.FlingAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.feature.blackFriday2025Paywall.ui.BlackFridayPaywallDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.christmas2025Paywall.ui.ChristmasPaywallDialog
import com.valdarix.fling.feature.wheel.ui.WheelDialog
import com.valdarix.fling.feature.xdaydiscount.ui.DayXdiscountDialog
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.utils.Overlay
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FloatingButtonsTest {

    private val storage get() = graph<AppLocalStorage>()
    /**
     * One day in milliseconds, used to move the first-launch date back by whole days.
     */
    private val day = TimeUnit.DAYS.toMillis(1)
    private val xdayDiscountDay = 3 // the X-day discount shows on the third day after the first launch

    @After
    fun clear() {
        // These are the remote config keys that tests in this class set. Clearing them keeps a
        // group or config from reaching the next test.
        listOf("free_sub_group", "paywall_group", "paywall_configs", "daily_gift_minutes")
            .forEach { System.clearProperty("fling.remoteConfig.$it") }
        PlayStoreStandIn.paidProductIds = emptySet()
    }

    @Test
    fun timeForAdsButtonOpensTheBuyBookSheetWithoutTimeAndAnAdWithTime() {
        val activity = launchMain().get()
        val button = activity.overlay(Overlay.TimeForAds)!!
        assertTrue(button.isVisible)
        tap(button)
        val sheet = activity.dialog("BuyBookDialog") as DialogFragment
        // With no time, the tap opens the buy-book sheet on its start page. The sheet is dismissed
        // at once before the second tap.
        assertEquals(BuyBookPage.Start.name, sheet.requireArguments().getString("initPage"))
        sheet.dismissNow()

        graph<FlingTimeBalanceManager>().addTime(600, "test")
        tap(button)
        // With 600 seconds added, the same tap plays an ad. It must log exactly one finished
        // time-earn event from the nav host with completed=true.
        val event = events("Time_Earn_Finished").single()
        assertTrue(event, event.contains("source=navhost,") && event.contains("completed=true"))
    }

    @Test
    fun wheelButtonDragsAndOpensTheWheelOrTheDiscountPaywall() {
        val activity = launchMain().get()
        val wheel = activity.overlay(Overlay.Wheel)!!
        // Child 1 of the wheel button is its countdown text, which stays hidden while no discount
        // runs.
        val timer = (wheel as ViewGroup).getChildAt(1) as TextView
        assertTrue(wheel.isVisible)
        assertFalse(timer.isVisible)
        val (x, y) = wheel.x to wheel.y
        // A drag of (−100, −150) moves the button by exactly that offset and opens no dialog, so a
        // drag is not taken as a tap.
        touch(wheel, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(wheel, MotionEvent.ACTION_MOVE, -100f, -150f)
        touch(wheel, MotionEvent.ACTION_UP, -100f, -150f)
        assertEquals(x - 100f, wheel.x)
        assertEquals(y - 150f, wheel.y)
        assertNull(activity.dialog("Wheel"))

        // Without a discount, a tap opens the wheel dialog. It is dismissed so the next tap can be
        // checked on its own.
        tap(wheel)
        (activity.dialog("Wheel") as WheelDialog).dismissNow()
        storage.startDiscount("wheel_discount", TimeUnit.HOURS.toMillis(1))
        ShadowLooper.idleMainLooper()
        assertTrue(timer.isVisible)
        // After the one-hour discount starts, the countdown shows 01:00:00 or a value just below
        // it. The next tap opens the combined discount paywall instead of the wheel.
        assertTrue(timer.text.toString(), timer.text.startsWith("00:59:") || timer.text == "01:00:00")
        tap(wheel)
        assertTrue(activity.dialog("paywall") is CombinedPaywallWithDiscount)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun xdayDiscountButtonCountsDownHidesTheTimeButtonAndOpensItsDialog() {
        // The first launch is set three days back, the day the X-day discount button appears.
        storage.firstAppLaunchDate = Date(System.currentTimeMillis() - xdayDiscountDay * day)
        val activity = launchMain().get()
        val button = activity.overlay(Overlay.XdayDiscount) as ViewGroup
        assertTrue(button.isVisible)
        assertFalse(activity.overlay(Overlay.TimeForAds)!!.isVisible)
        val countdown = button.getChildAt(1) as TextView
        val before = countdown.text.toString()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // After 2 seconds the countdown text must have changed, which shows the timer is ticking.
        assertNotEquals(before, countdown.text.toString())
        tap(button)
        val dialog = activity.dialog("Day X discount") as DayXdiscountDialog
        ShadowLooper.idleMainLooper()
        // with the countdown shown, the title still gets its whole width
        val found = ArrayList<View>()
        dialog.requireView().findViewsWithText(found, "Limited-time discount", View.FIND_VIEWS_WITH_TEXT)
        val title = found.single() as TextView
        // The title's laid-out width must be at least the width its paint measures for the whole
        // text, so no part is cut off.
        assertTrue(title.width >= title.paint.measureText(title.text.toString()))
    }

    @Test
    fun blackFridayGroupReplacesTheTimeButton() =
        seasonalButton(FreeSubGroup.WeeklyBlackFriday2025, Overlay.BlackFriday, "black_friday", BlackFridayPaywallDialog::class.java)

    @Test
    fun christmasGroupReplacesTheTimeButton() =
        seasonalButton(FreeSubGroup.WeeklySellBooksChristmas, Overlay.Christmas, "christmas", ChristmasPaywallDialog::class.java)

    private fun seasonalButton(group: FreeSubGroup, overlay: Overlay, type: String, paywall: Class<out Fragment>) {
        // The group's name is placed in the free_sub_group property before launch so the activity
        // starts in that group.
        System.setProperty("fling.remoteConfig.free_sub_group", group.groupName)
        val activity = launchMain().get()
        assertEquals("weekly", activity.remoteConfig.abTests.freeSubGroup.value?.periodType)
        // The time-for-ads button is missing, not only hidden: both its overlay and its text view
        // are absent.
        assertNull(activity.overlay(Overlay.TimeForAds))
        assertNull(activity.findViewById<View>(R.id.furry_time_for_ads_text))
        val button = activity.overlay(overlay)!!
        assertTrue(button.isVisible)
        tap(button)
        // A tap logs one sale-button click with the group's type and adds a fragment of the given
        // paywall class.
        assertEquals(listOf("{type=$type}"), events("Sale_Button_Clicked"))
        assertTrue(activity.supportFragmentManager.fragments.any { paywall.isInstance(it) })
    }

    @Test
    fun paywallGroupInstallsItsButtonOnlyWhenEveryRequirementHolds() {
        System.setProperty("fling.remoteConfig.paywall_group", "spring")
        // The config requires both a revenue condition with value 5.0 and an old user. The
        // first-launch date two days back is set for the old-user condition.
        System.setProperty(
            "fling.remoteConfig.paywall_configs",
            """[{"groupId":"spring","configs":[{"requirements":[{"type":"revenue","value":5.0},{"type":"old_user"}],""" +
                """"replacements":[{"type":"furry","image":"http://127.0.0.1:9/spring.png"}]}]}]"""
        )
        storage.firstAppLaunchDate = Date(System.currentTimeMillis() - 2 * day)
        storage.maxRevenue = 10.0
        // With maxRevenue 10.0 the revenue requirement fails. The failure is logged, no button is
        // installed, and the activity is destroyed before the second launch.
        val failed = launchMain()
        await { events("Paywall_Revenue_Requirement").isNotEmpty() }
        assertNull(failed.get().overlay(Overlay.RevenueCat))
        failed.pause().stop().destroy()

        // With maxRevenue 2.5 every requirement holds, so the RevenueCat button replaces the
        // time-for-ads button.
        storage.maxRevenue = 2.5
        val activity = launchMain().get()
        await { activity.overlay(Overlay.RevenueCat) != null }
        assertNull(activity.overlay(Overlay.TimeForAds))
        // The requirement event is still counted once, from the failed launch only, because
        // ShadowLog keeps the logs from earlier in the same test.
        assertEquals(1, events("Paywall_Revenue_Requirement").size)
        assertEquals(listOf("{group=spring, max_revenue=2.5, revenue_threshold=5.0}"), events("Paywall_Revenue"))
        tap(activity.overlay(Overlay.RevenueCat)!!)
        assertEquals("{type=spring}", events("Sale_Button_Clicked").single())
        val paywall = activity.dialog("RevenueCatPaywallDialog")!!
        // The tap opens the RevenueCat paywall dialog, whose arguments carry "spring_collection"
        // as the paywall id.
        assertEquals("spring_collection", paywall.requireArguments().getString("paywallId"))
    }

    @Test
    fun anUnlockedGiftAboveTheIgnoredOnesShowsTheMinutesHint() {
        val first = launchWithMiniPlayer()
        // On the first launch the unlocked gift shows its hint, puts a badge on the rewards tab
        // and logs the snackbar event once.
        assertEquals("Claim +5 min", giftHint(first.get()))
        assertTrue(first.get().binding.navView.getBadge(R.id.nav_rewards) != null)
        assertEquals(1, events("Gifts_Snackbar_Shown").size)
        // Destroying the first activity before relaunching means the second launch starts on its
        // own.
        first.pause().stop().destroy()

        // The same day the shown gift is the highest ignored one: the badge stays, the hint does not.
        val again = launchWithMiniPlayer().get()
        assertNull(giftHint(again))
        assertTrue(again.binding.navView.getBadge(R.id.nav_rewards) != null)
    }

    @Test
    fun noGiftHintWithoutMinutes() {
        // With daily gift minutes set to zero, neither the hint nor the badge appears.
        System.setProperty("fling.remoteConfig.daily_gift_minutes", "0")
        val activity = launchWithMiniPlayer().get()
        assertNull(giftHint(activity))
        assertNull(activity.binding.navView.getBadge(R.id.nav_rewards))
    }

    @Test
    fun premiumHidesEveryFloatingButtonAndATapStillEarnsTime() {
        PlayStoreStandIn.paidProductIds = setOf(FlingBillingService.PREMIUM_FREE_PRODUCT_ID)
        // The X-day date and the running discount would otherwise make the discount and wheel
        // buttons visible, so premium alone has to hide them.
        storage.firstAppLaunchDate = Date(System.currentTimeMillis() - xdayDiscountDay * day)
        storage.startDiscount("wheel_discount", TimeUnit.HOURS.toMillis(1))
        val activity = launchWithMiniPlayer().get()
        await { graph<FlingBillingService>().isPremium.value }
        // Three overlays exist and none is visible. A tap on the hidden time button still earns
        // time, logged with the mini-player source.
        val buttons = Overlay.entries.mapNotNull { activity.overlay(it) }
        assertEquals(3, buttons.size)
        assertEquals(emptyList<View>(), buttons.filter { it.isVisible })
        tap(activity.overlay(Overlay.TimeForAds)!!)
        assertTrue(events("Time_Earn_Finished").single().contains("source=mini_player,"))
    }

    /**
     * Returns null when the overlay was never installed for this group, which the seasonal and
     * paywall-group tests rely on.
     */
    private fun MainActivity.overlay(overlay: Overlay): View? = furryOverlays.getTargetView(overlay)

    private fun MainActivity.dialog(tag: String): Fragment? {
        // Pending transactions are run first, so a dialog shown with a plain commit can already be
        // found by its tag.
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentByTag(tag)
    }

    /** A returning listener: the main screen brings back the mini player, which updates the gift hint. */
    private fun launchWithMiniPlayer(): ActivityController<MainActivity> {
        // A continue-listening book is what gives the main screen a mini player to bring back.
        storage.continueListeningBookId = "salt-road"
        return launchMain().also {
            // After the mini player is back, one more second lets the gift hint that it updates
            // appear.
            await { it.get().player.isMiniPlayer() }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }

    private fun giftHint(activity: MainActivity): String? =
        activity.window.decorView.findViewWithTag<View>("snackbar_${R.id.nav_rewards}")
            ?.findViewById<TextView>(R.id.message_text)?.text?.toString()

    /**
     * Keeps only messages starting with "event <name> " and returns what follows the prefix, which
     * is the event's parameters. The trailing space keeps "Paywall_Revenue" from also matching
     * "Paywall_Revenue_Requirement".
     */
    private fun events(name: String) = ShadowLog.getLogsForTag(FlingAnalytics.TAG)
        .map { it.msg }.filter { it.startsWith("event $name ") }.map { it.removePrefix("event $name ") }

    private fun tap(view: View) {
        view.performClick()
        // Idling after the click lets the work the click posted, such as showing a dialog, run
        // before the test checks it.
        ShadowLooper.idleMainLooper()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down and event times are both 0. The event is recycled after dispatch so it returns to
        // MotionEvent's pool.
        val event = MotionEvent.obtain(0L, 0L, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /**
     * Same polling as awaitMain: up to 10 seconds of looper idling with 20 ms sleeps, then a final
     * assert that fails on timeout.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
