package com.valdarix.fling.monetization

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.android.vending.billing.PlayStoreStandIn
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.feature.purplePaywall.ui.OfferType
import com.valdarix.fling.feature.purplePaywall.ui.Period
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOfferUi
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreBillingTest {

    @After
    fun clear() {
        System.clearProperty("fling.storeCatalogue")
        PlayStoreStandIn.paidProductIds = emptySet()
    }

    private fun billingWithCatalogue(): FlingBillingService {
        val catalogue = File.createTempFile("store", ".json").apply {
            deleteOnExit()
            writeText(
                """{"subscriptions":[{"productId":"premium_free","basePlans":[
                  {"basePlanId":"week","pricingPhases":[{"billingPeriod":"P1W","priceAmountMicros":7000000,"priceCurrencyCode":"USD"}]},
                  {"basePlanId":"quarter-trial","pricingPhases":[
                    {"billingPeriod":"P3D","priceAmountMicros":0,"priceCurrencyCode":"USD"},
                    {"billingPeriod":"P3M","priceAmountMicros":45625000,"priceCurrencyCode":"USD"}]}]}],
                  "inAppProducts":[{"productId":"book_tier_1","priceAmountMicros":2990000,"priceCurrencyCode":"USD"}]}"""
            )
        }
        System.setProperty("fling.storeCatalogue", catalogue.absolutePath)
        return FlingBillingService(SwissKnifeAnalytics(FlingAnalitycs()))
    }

    @Test
    fun theStoreServesItsCatalogue() {
        val billing = billingWithCatalogue()
        val sub = runBlocking { withTimeout(5_000) { billing.premiumFreeSub.first() } }
        val week = sub.allOffers().single { it.basePlanId == "week" }
        val quarter = sub.allOffers().single { it.basePlanId == "quarter-trial" }

        assertFalse(week.hasFreePhase())
        assertEquals(7f, week.getAmountFromPrice(0))
        assertEquals("$7.00", week.weekPriceFormattingWithCurrency())
        assertTrue(quarter.hasFreePhase())
        assertEquals("P3M", quarter.pricingPhaseAt(1)?.billingPeriod)
        assertEquals(45.625f, quarter.getAmountFromPrice(1))
        // 45.625 a quarter (91.25 days) is 3.50 a week
        assertEquals("$3.50", quarter.baseWeekPriceFormattingWithCurrency())

        val book = runBlocking { withTimeout(5_000) { billing.bookProducts.first() } }.single()
        assertEquals("book_tier_1", book.bookProduct.playProductId)
        assertEquals(2.99f, book.priceDecimal)
    }

    @Test
    fun anOfferCarriesItsPriceInMicros() {
        val offer = PurplePaywallOfferUi(
            type = OfferType.Subscription,
            offerId = "quarter-trial",
            bookId = "premium",
            title = "",
            priceFormattedOld = null,
            priceFormatted = null,
            termsOfService = "",
            positiveCaption = 0,
            period = Period.Quarter,
            priceAmount = 45.625f,
        )
        assertEquals(45_625_000L, offer.priceMicros)
    }

    @Test
    fun purchasesAndRestoreEndUnpaid() {
        val billing = billingWithCatalogue()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        var purchased: Boolean? = null
        billing.purchaseSubscription(activity, "week", "test") { purchased = it }
        awaitOnMain { purchased != null }
        assertEquals(false, purchased)

        billing.restorePurchases()
        Thread.sleep(200)
        assertFalse(billing.isPremium.value)
        assertEquals(null, billing.premiumProduct.value)
    }

    @Test
    fun onlyATestCanMarkTheSubscriptionPaid() {
        val billing = billingWithCatalogue()
        PlayStoreStandIn.paidProductIds = setOf("premium_free")
        billing.restorePurchases()
        awaitOnMain { billing.isPremium.value }
        assertEquals("premium_free", billing.premiumProduct.value?.productId)
        assertTrue(billing.isTrialUsed)
    }

    private fun awaitOnMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
