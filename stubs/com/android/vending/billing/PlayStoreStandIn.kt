// Stand-in for the Google Play Store's billing service (the store app that Play Billing talks to), which
// cannot be had here. It serves the app's product catalogue from its own configuration (a JSON file, or the
// built-in catalogue below) and answers every purchase and restore unpaid. Only a test may mark a product
// paid (paidProductIds); no main code sets it.
package com.android.vending.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.io.File
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object PlayStoreStandIn {

    /** One pricing phase of a base plan: an ISO 8601 billing period and its price. */
    data class StorePricingPhase(
        val billingPeriod: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val formattedPrice: String,
    )

    data class StoreBasePlan(val basePlanId: String, val pricingPhases: List<StorePricingPhase>)

    data class StoreSubscription(val productId: String, val basePlans: List<StoreBasePlan>)

    data class StoreInAppProduct(
        val productId: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val formattedPrice: String,
    )

    /** How a purchase ended: the store's result and the purchases it made (none unless paid). */
    data class PurchaseAnswer(val billingResult: BillingResult, val purchases: List<Purchase>)

    /** Products the store counts as paid for. Only a test sets this. */
    @Volatile
    var paidProductIds: Set<String> = emptySet()

    private var subscriptions: List<StoreSubscription> = emptyList()
    private var inAppProducts: List<StoreInAppProduct> = emptyList()

    /** Loads the catalogue from the JSON file at [cataloguePath]; an empty path loads the built-in one. */
    @Synchronized
    fun startConnection(cataloguePath: String): BillingResult {
        val json = JSONObject(if (cataloguePath.isEmpty()) BUILT_IN_CATALOGUE else File(cataloguePath).readText())
        subscriptions = json.optJSONArray("subscriptions").objects().map { sub ->
            StoreSubscription(
                productId = sub.getString("productId"),
                basePlans = sub.getJSONArray("basePlans").objects().map { plan ->
                    StoreBasePlan(
                        basePlanId = plan.getString("basePlanId"),
                        pricingPhases = plan.getJSONArray("pricingPhases").objects().map { phase ->
                            val micros = phase.getLong("priceAmountMicros")
                            val currency = phase.getString("priceCurrencyCode")
                            StorePricingPhase(phase.getString("billingPeriod"), micros, currency, format(micros, currency))
                        }
                    )
                }
            )
        }
        inAppProducts = json.optJSONArray("inAppProducts").objects().map { product ->
            val micros = product.getLong("priceAmountMicros")
            val currency = product.getString("priceCurrencyCode")
            StoreInAppProduct(product.getString("productId"), micros, currency, format(micros, currency))
        }
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    }

    @Synchronized
    fun querySubscriptions(): List<StoreSubscription> = subscriptions

    @Synchronized
    fun queryInAppProducts(): List<StoreInAppProduct> = inAppProducts

    /** Buys [productId] (a subscription at [basePlanId]): unpaid unless a test marked the product paid. */
    @Suppress("UNUSED_PARAMETER")
    fun launchBillingFlow(activity: Activity, productId: String, basePlanId: String?): PurchaseAnswer =
        if (productId in paidProductIds) {
            PurchaseAnswer(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), listOf(purchaseOf(productId)))
        } else {
            PurchaseAnswer(
                BillingResult.newBuilder().setResponseCode(BillingResponseCode.ERROR).setDebugMessage("unpaid").build(),
                emptyList()
            )
        }

    /** The purchases the user owns of [productType] (restore): only the products a test marked paid. */
    fun queryPurchases(productType: String): List<Purchase> = ownedIds(productType).map { purchaseOf(it) }

    @Synchronized
    private fun ownedIds(productType: String): List<String> {
        val ids = if (productType == ProductType.SUBS) subscriptions.map { it.productId } else inAppProducts.map { it.productId }
        return ids.filter { it in paidProductIds }
    }

    private fun purchaseOf(productId: String) = Purchase(purchaseJson(productId).toString(), "")

    private fun purchaseJson(productId: String) = JSONObject()
        .put("orderId", "standin.$productId")
        .put("productId", productId)
        .put("productIds", JSONArray().put(productId))
        .put("purchaseTime", System.currentTimeMillis())
        .put("purchaseState", 0)
        .put("purchaseToken", "standin-token-$productId")
        .put("acknowledged", true)

    private fun format(micros: Long, currencyCode: String): String =
        NumberFormat.getCurrencyInstance(Locale.getDefault())
            .apply { currency = Currency.getInstance(currencyCode) }
            .format(micros / 1_000_000.0)

    private fun JSONArray?.objects(): List<JSONObject> =
        if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }

    private fun plan(id: String, vararg phases: Pair<String, Long>) =
        JSONObject().put("basePlanId", id).put(
            "pricingPhases",
            JSONArray().apply {
                phases.forEach { (period, micros) ->
                    put(JSONObject().put("billingPeriod", period).put("priceAmountMicros", micros).put("priceCurrencyCode", "USD"))
                }
            }
        )

    private fun book(id: String, micros: Long) =
        JSONObject().put("productId", id).put("priceAmountMicros", micros).put("priceCurrencyCode", "USD")

    /** The store's own catalogue: the premium subscription's base plans and the book products. */
    private val BUILT_IN_CATALOGUE: String by lazy {
        val trial = "P3D" to 0L
        JSONObject()
            .put(
                "subscriptions",
                JSONArray().put(
                    JSONObject().put("productId", "premium_free").put(
                        "basePlans",
                        JSONArray()
                            .put(plan("week-trial", trial, "P1W" to 6_990_000L))
                            .put(plan("week", "P1W" to 6_990_000L))
                            .put(plan("week-13-trial", trial, "P1W" to 12_990_000L))
                            .put(plan("week-13", "P1W" to 12_990_000L))
                            .put(plan("quarter-trial", trial, "P3M" to 39_990_000L))
                            .put(plan("quarter", "P3M" to 39_990_000L))
                            .put(plan("week-discount-trial", trial, "P1W" to 3_490_000L))
                            .put(plan("week-discount", "P1W" to 3_490_000L))
                            .put(plan("week-discount-9-trial", trial, "P1W" to 8_990_000L))
                            .put(plan("week-discount-9", "P1W" to 8_990_000L))
                            .put(plan("quarter-discount-trial", trial, "P3M" to 19_990_000L))
                            .put(plan("quarter-discount", "P3M" to 19_990_000L))
                    )
                )
            )
            .put(
                "inAppProducts",
                JSONArray()
                    .put(book("book_tier_1", 2_990_000L))
                    .put(book("book_tier_2", 4_990_000L))
                    .put(book("book_tier_3", 7_990_000L))
            )
            .toString()
    }
}
