// Stand-in for the Google Play Store's billing service (the store app that Play Billing talks to), which
// cannot be had here. It serves the app's product catalogue from its own configuration (below) and answers
// every purchase and restore unpaid. Only a test may mark a product paid (paidProductIds); no main code sets it.
package com.android.vending.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object PlayStoreStandIn {

    /** One pricing phase of a base plan: an ISO 8601 billing period and its price. */
    data class StorePricingPhase(val billingPeriod: String, val priceAmountMicros: Long, val priceCurrencyCode: String = "USD") {
        val formattedPrice: String get() = format(priceAmountMicros, priceCurrencyCode)
    }

    data class StoreBasePlan(val basePlanId: String, val pricingPhases: List<StorePricingPhase>)

    data class StoreSubscription(val productId: String, val basePlans: List<StoreBasePlan>)

    data class StoreInAppProduct(val productId: String, val priceAmountMicros: Long, val priceCurrencyCode: String = "USD") {
        val formattedPrice: String get() = format(priceAmountMicros, priceCurrencyCode)
    }

    /** How a purchase ended: the store's result and the purchases it made (none unless paid). */
    data class PurchaseAnswer(val billingResult: BillingResult, val purchases: List<Purchase>)

    /** Products the store counts as paid for. Only a test sets this. */
    @Volatile
    var paidProductIds: Set<String> = emptySet()

    private val trial = StorePricingPhase("P3D", 0L)

    private fun plan(id: String, phase: StorePricingPhase) =
        listOf(StoreBasePlan("$id-trial", listOf(trial, phase)), StoreBasePlan(id, listOf(phase)))

    /** The app's catalogue: the premium subscription's base plans and the books sold on their own. */
    private val subscriptions = listOf(
        StoreSubscription(
            "premium_free",
            plan("week", StorePricingPhase("P1W", 6_990_000L)) +
                plan("week-13", StorePricingPhase("P1W", 12_990_000L)) +
                plan("quarter", StorePricingPhase("P3M", 39_990_000L)) +
                plan("week-discount", StorePricingPhase("P1W", 3_490_000L)) +
                plan("week-discount-9", StorePricingPhase("P1W", 8_990_000L)) +
                plan("quarter-discount", StorePricingPhase("P3M", 19_990_000L))
        )
    )
    private val inAppProducts = listOf(StoreInAppProduct("book_salt_road", 4_990_000L), StoreInAppProduct("book_night_archive", 3_990_000L))

    fun startConnection(): BillingResult = result(BillingResponseCode.OK)

    fun querySubscriptions(): List<StoreSubscription> = subscriptions

    fun queryInAppProducts(): List<StoreInAppProduct> = inAppProducts

    /** Buys [productId] (a subscription at [basePlanId]): unpaid unless a test marked the product paid. */
    @Suppress("UNUSED_PARAMETER")
    fun launchBillingFlow(activity: Activity, productId: String, basePlanId: String?): PurchaseAnswer =
        if (productId in paidProductIds) PurchaseAnswer(result(BillingResponseCode.OK), listOf(purchaseOf(productId)))
        else PurchaseAnswer(result(BillingResponseCode.ERROR), emptyList())

    /** The subscriptions the user owns (restore): only the products a test marked paid. */
    fun querySubscriptionPurchases(): List<Purchase> =
        subscriptions.map { it.productId }.filter { it in paidProductIds }.map { purchaseOf(it) }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private fun purchaseOf(productId: String) = Purchase(
        JSONObject()
            .put("orderId", "standin.$productId")
            .put("productIds", JSONArray().put(productId))
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0)
            .put("purchaseToken", "standin-token-$productId")
            .put("acknowledged", true)
            .toString(),
        ""
    )

    private fun format(micros: Long, currencyCode: String): String =
        NumberFormat.getCurrencyInstance(Locale.getDefault())
            .apply { currency = Currency.getInstance(currencyCode) }
            .format(micros / 1_000_000.0)
}
