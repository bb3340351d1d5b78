/*
 * Robolectric tests of the buy-book sheet that opens from the time-for-ads button. They check
 * which offer the sheet shows for a new account, for an older account with a continue-listening
 * book, and while a discount runs, and what a purchase does. PlayStoreStandIn.paidProductIds
 * decides which purchases succeed, and it is reset after every test. The sheet's text fields fill
 * asynchronously, so tests poll with awaitMain before reading them.
 */
package com.valdarix.fling.monetization

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.android.vending.billing.PlayStoreStandIn
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.userdata.await
import com.valdarix.fling.utils.Overlay
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BuyBookSheetTest {

    /**
     * A getter, so each access looks the storage up in the graph again rather than holding one
     * instance.
     */
    private val storage get() = graph<AppLocalStorage>()

    @After
    fun clear() {
        // Without this reset, a product marked paid in one test would make purchases succeed in
        // later tests.
        PlayStoreStandIn.paidProductIds = emptySet()
    }

    /** With no time left, taps the time-for-ads button; the sheet it opens. */
    private fun openSheet(): DialogFragment {
        // Idling the looper lets the click's posted work run. executePendingTransactions then
        // commits the dialog's transaction, so the lookup by tag finds it. The cast throws if the
        // sheet never opened.
        val activity = launchMain().get()
        activity.furryOverlays.getTargetView<View>(Overlay.TimeForAds)!!.performClick()
        ShadowLooper.idleMainLooper()
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.findFragmentByTag("BuyBookDialog") as DialogFragment
    }

    /**
     * requireView throws if the sheet has no view yet, and the !! fails the test if the id is
     * missing from the layout.
     */
    private fun DialogFragment.view(id: Int): View = requireView().findViewById(id)!!

    private fun DialogFragment.text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun aNewAccountGetsTheSubscriptionOfferAndBuyingLeavesItUnpaid() {
        val sheet = openSheet()
        // The first plan text is filled only once prices arrive, so the test waits for it before
        // checking the other fields against the same offer.
        awaitMain { sheet.text(R.id.buy_book_plan_first) == "Free trial, then $6.99/week" }
        assertEquals("Everything in our library", sheet.text(R.id.buy_book_title))
        assertEquals("$6.99", sheet.text(R.id.buy_book_price))
        assertEquals("Free trial, then $6.99 per week. Renews until cancelled. Terms of Use", sheet.text(R.id.buy_book_terms))
        assertEquals("Indulge now", sheet.text(R.id.offer_action_button))
        // With no discount, neither the second plan nor the countdown is shown.
        assertFalse(sheet.view(R.id.buy_book_plan_second).isVisible)
        assertFalse(sheet.view(R.id.buy_book_timer).isVisible)

        val billing = graph<FlingBillingService>()
        sheet.view(R.id.offer_action_button).performClick()
        // The sleep and idle give the refused purchase time to be answered. The sheet must stay
        // open and premium must stay false.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(sheet.isAdded)
        assertFalse(billing.isPremium.value)

        // the store takes the payment only for a product a test marks paid: the chosen plan's
        PlayStoreStandIn.paidProductIds = setOf(FlingBillingService.PREMIUM_FREE_PRODUCT_ID)
        sheet.view(R.id.offer_action_button).performClick()
        awaitMain { !sheet.isAdded }
        assertTrue(billing.isPremium.value)
    }

    @Test
    fun anOlderAccountWithFewCompletedBooksGetsTheContinueListeningBookOffer() {
        // An account created eight days ago, with "salt-road" as its continue-listening book,
        // qualifies for the single-book offer instead of the subscription.
        storage.authUserId = "older-reader"
        storage.authUserCreationTimestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        storage.continueListeningBookId = "salt-road"
        val sheet = openSheet()
        awaitMain { sheet.text(R.id.buy_book_title) == "The Salt Road" }
        assertEquals("by Ines Marlow", sheet.text(R.id.buy_book_subtitle))
        assertEquals("$4.99", sheet.text(R.id.buy_book_price))
        assertEquals("Listen and read the whole book\nKeep it offline\nSupport Ines Marlow", sheet.text(R.id.buy_book_perks))
        assertEquals("One-time purchase for $4.99. By buying you accept the Terms of Use.", sheet.text(R.id.buy_book_terms))
        assertEquals("Buy the book", sheet.text(R.id.offer_action_button))
        // A one-time book purchase has no plan choice, so the whole plans block is hidden.
        assertFalse(sheet.view(R.id.buy_book_plans).isVisible)

        PlayStoreStandIn.paidProductIds = setOf("book_salt_road")
        sheet.view(R.id.offer_action_button).performClick()
        awaitMain { !sheet.isAdded }
        // Buying "book_salt_road" must end with the "salt-road" bookmark marked purchased. The
        // flow is awaited because the bookmark is updated asynchronously.
        graph<FlingBookmarkRepo>().getBookmarkFlow("salt-road").await { it?.purchased == true }
    }

    @Test
    fun whileADiscountRunsTheSheetShowsTheDiscountedPriceAndTheOfferCountdown() {
        storage.startDiscount("wheel_discount", TimeUnit.HOURS.toMillis(1))
        val sheet = openSheet()
        // The one-hour discount shows the old and the new weekly price side by side.
        awaitMain { sheet.text(R.id.buy_book_plan_first) == "Free trial, then $6.99 $3.49/week" }
        assertEquals("$3.49", sheet.text(R.id.buy_book_price))
        assertTrue(sheet.view(R.id.buy_book_timer).isVisible)
        // Although the discount was started for an hour, the sheet's countdown is checked against
        // a 30-minute window. It may read either 00:30:00 or a value one tick below it.
        awaitMain { sheet.text(R.id.buy_book_timer).let { it.startsWith("00:29:") || it == "00:30:00" } }
    }
}
