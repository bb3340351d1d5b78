/*
 * Tests of PurplePaywallOffersUseCase, built directly from graph dependencies plus fresh
 * repositories and remote config. Each test picks the A/B group through a system property, and
 * some also pick the AuthRepo. A test runs the use case for a mode and an optional book id, takes
 * the first emitted offer, and checks ids, prices, texts and offer types. Another test drives the
 * offer timer through updateStateCloseDialog and reads formattedOfferTime. The group property is
 * cleared after every test so it cannot leak into the next one.
 */
package com.valdarix.fling.monetization

import com.valdarix.fling.abtest.AbTests
import com.valdarix.fling.app
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.feature.purplePaywall.ui.OfferType
import com.valdarix.fling.feature.purplePaywall.ui.Period
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOffer
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode as Mode
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOffersUseCase
import com.valdarix.fling.graph
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingAuthorRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PaywallOffersTest {

    @After
    fun clear() {
        // Clearing the property after each test returns later tests to the default, no-group
        // setup.
        System.clearProperty(GROUP)
    }

    /** The use case as the graph builds it, in the A/B paywall [group] (empty: none). */
    private fun useCase(group: String = "", auth: AuthRepo = graph()): PurplePaywallOffersUseCase {
        // The property must be set before FlingRemoteConfig and AbTests are built below, because
        // they are created fresh for each call.
        System.setProperty(GROUP, group)
        // Most dependencies come from the graph. The AuthRepo is a parameter so a test can pass
        // one built over changed storage, and the author repo, discount use case and remote config
        // are constructed new each time.
        return PurplePaywallOffersUseCase(
            graph(), graph(), graph(), graph(), graph(), auth, graph(), graph(),
            FlingAuthorRepo(graph()), DiscountUseCase(graph()), graph(), FlingRemoteConfig(AbTests(app))
        )
    }

    private fun offers(mode: Mode, bookId: String? = null, group: String = "", auth: AuthRepo = graph()) =
        runBlocking { withTimeout(10_000) { useCase(group, auth)(mode, bookId).first() } }

    private fun single(mode: Mode, bookId: String? = null, auth: AuthRepo = graph(), group: String = "") =
        offers(mode, bookId, group, auth) as PurplePaywallOffer.Single

    @Test
    fun sellBookGivesTheBookOfferWithStorePricePerksAndTerms() {
        val offer = single(Mode.SellBook, "salt-road").subscriptionOffer
        assertEquals(OfferType.SellBook, offer.type)
        // The book's offer id is "book_" followed by its id with the dash replaced, as "salt-road"
        // becomes "book_salt_road".
        assertEquals("book_salt_road", offer.offerId)
        assertEquals("$4.99", offer.priceFormatted)
        assertEquals(listOf("Listen and read the whole book", "Keep it offline", "Support Ines Marlow"), offer.benefits)
        assertEquals("One-time purchase for $4.99. By buying you accept the Terms of Use.", offer.termsOfService.toString())
        // a book the store does not sell gets the subscription offer
        assertEquals(OfferType.Subscription, single(Mode.SellBook, "winter-orchard").subscriptionOffer.type)
    }

    @Test
    fun subscriptionOffersFollowTheGroupAndTheDiscount() {
        val weekly = single(Mode.Subscription)
        assertEquals("week-trial", weekly.subscriptionOffer.offerId)
        assertEquals("Free trial, then $6.99/week", weekly.subscriptionOffer.priceFormatted)
        assertEquals("Free trial, then $6.99 per week. Renews until cancelled. Terms of Use", weekly.subscriptionOffer.termsOfService.toString())
        // Without a group there is one weekly trial offer and no separate trial offer.
        assertNull(weekly.trialSubscriptionOffer)

        // In the "weekly_v3" group the plain weekly offer comes with a separate trial offer next
        // to it.
        val toggle = single(Mode.Subscription, group = "weekly_v3")
        assertEquals("week-13", toggle.subscriptionOffer.offerId)
        assertEquals("week-13-trial", toggle.trialSubscriptionOffer?.offerId)

        // 6.99 a week against 39.99 a quarter saves 56 %, shown rounded down to 5 %
        val double = offers(Mode.Subscription, group = "weekly_quarterly_v2_purple") as PurplePaywallOffer.Double
        assertEquals("week-trial", double.firstOffer.subscriptionOffer.offerId)
        val quarter = double.secondOffer.subscriptionOffer
        assertEquals("quarter-trial", quarter.offerId)
        assertEquals(Period.Quarter, quarter.period)
        assertEquals("55%", quarter.priceDiscount)

        // Starting the wheel discount switches the weekly offer to the discount id and keeps the
        // undiscounted price as the old price.
        graph<AppLocalStorage>().startDiscount("wheel_discount", TimeUnit.HOURS.toMillis(1))
        val discount = single(Mode.Subscription).subscriptionOffer
        assertEquals("week-discount-trial", discount.offerId)
        assertEquals("$6.99", discount.priceFormattedOld)
        assertEquals("Free trial, then $6.99 $3.49/week", discount.priceFormatted)
    }

    @Test
    fun flexibleSellsABookOnlyToOlderAccountsWithFewCompletedBooks() {
        val storage = graph<AppLocalStorage>()
        storage.continueListeningBookId = "salt-road"
        // The offer type is computed with a given AuthRepo, so the same storage can be judged as a
        // new or an older account.
        val type = { auth: AuthRepo -> single(Mode.Flexible, auth = auth).subscriptionOffer.type }
        // The graph's AuthRepo sees the default, recent account, so a continue-listening book
        // alone still gives the subscription.
        assertEquals(OfferType.Subscription, type(graph()))

        storage.authUserCreationTimestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        // A new AuthRepo is built over the storage after its creation timestamp was moved eight
        // days back.
        val older = AuthRepo(storage)
        assertEquals(OfferType.SellBook, type(older))

        val bookmarks = graph<FlingBookmarkRepo>()
        bookmarks.setBookmark("salt-road", completed = true)
        bookmarks.setBookmark("night-archive", completed = true)
        // The test waits until the bookmark flow reports both completions before asking again.
        // With two completed books the older account goes back to the subscription offer.
        runBlocking { withTimeout(10_000) { bookmarks.getAllBookmarksFlow().first { all -> all.values.count { it.completed } == 2 } } }
        assertEquals(OfferType.Subscription, type(older))
    }

    @Test
    fun theOfferTimerStartsWhenATimerDialogClosesAndCancelsOtherwise() {
        val useCase = useCase()
        // Closing a dialog that contains a timer starts the offer timer. It must report more than
        // 29 minutes left once it first ticks.
        useCase.updateStateCloseDialog(isContainsTimer = true)
        assertTrue(useCase.checkTimerLaunching())
        awaitMain { (useCase.formattedOfferTime.value?.millisLeft ?: 0L) > TimeUnit.MINUTES.toMillis(29) }

        useCase.updateStateCloseDialog(isContainsTimer = false)
        assertFalse(useCase.checkTimerLaunching())
        ShadowLooper.idleMainLooper()
        // Closing a dialog without a timer cancels it, and after the looper idles the remaining
        // time reads zero.
        assertEquals(0L, useCase.formattedOfferTime.value?.millisLeft)
    }

    private companion object {
        /**
         * The system property from which the free-sub A/B group is read, as set by useCase.
         */
        const val GROUP = "fling.remoteConfig.free_sub_group"
    }
}
