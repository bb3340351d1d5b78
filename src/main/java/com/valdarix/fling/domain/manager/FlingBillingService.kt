package com.valdarix.fling.domain.manager

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.vending.billing.PlayStoreStandIn
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A book sold on its own: the store product behind it. */
data class BookProduct(val playProductId: String)

/** A book product with its store price. */
data class BookStoreItem(
    val bookProduct: BookProduct,
    val formattingPriceWithCurrencyLabel: String?,
    val priceDecimal: Float,
)

/**
 * The app store: the product catalogue (the premium subscription and the books), the user's purchases and
 * the purchase flow. The store is the Play Store's billing service (here its stand-in [PlayStoreStandIn]).
 */
@Singleton
class FlingBillingService @Inject constructor() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val store = PlayStoreStandIn

    @Volatile
    private var connectJob: Job? = null

    private val subscription = MutableStateFlow<SubscriptionStoreItem?>(null)
    private val books = MutableStateFlow<List<BookStoreItem>?>(null)

    private val _premiumProduct = MutableStateFlow<SubscriptionStoreItem?>(null)

    /** The premium subscription the user holds; null while there is none. */
    val premiumProduct: StateFlow<SubscriptionStoreItem?> = _premiumProduct.asStateFlow()

    private val _isPremium = MutableStateFlow(false)
    val isPremium: StateFlow<Boolean> = _isPremium.asStateFlow()

    /** True once the store reports a subscription of the user (a free trial can be taken only once). */
    @Volatile
    var isTrialUsed: Boolean = false
        private set

    /** The premium subscription with its base-plan offers, once the store has served it. */
    val premiumFreeSub: Flow<SubscriptionStoreItem> = subscription.onStart { connect() }.filterNotNull()

    /** The books the store sells, with their prices. */
    val bookProducts: Flow<List<BookStoreItem>> = books.onStart { connect() }.filterNotNull()

    /** Connects to the store once and loads the catalogue and the user's purchases. */
    @Synchronized
    fun connect() {
        if (connectJob != null) return
        connectJob = scope.launch {
            store.startConnection()
            subscription.value = store.querySubscriptions()
                .firstOrNull { it.productId == PREMIUM_FREE_PRODUCT_ID }
                ?.let { sub ->
                    SubscriptionStoreItem(
                        productId = sub.productId,
                        offers = sub.basePlans.map { plan ->
                            OfferInfo(
                                basePlanId = plan.basePlanId,
                                pricingPhases = plan.pricingPhases.map {
                                    OfferPricingPhase(it.billingPeriod, it.priceAmountMicros, it.priceCurrencyCode, it.formattedPrice)
                                }
                            )
                        }
                    )
                }
            books.value = store.queryInAppProducts().map {
                BookStoreItem(BookProduct(it.productId), it.formattedPrice, it.priceAmountMicros / 1_000_000f)
            }
            updatePurchases()
        }
    }

    /** Asks the store again which purchases the user owns. */
    fun restorePurchases() {
        scope.launch {
            awaitConnected()
            updatePurchases()
        }
    }

    /**
     * Buys the premium subscription at [basePlanId] from a paywall opened at [source]; [onResult] hears on the
     * main thread whether the store took the payment.
     */
    @Suppress("UNUSED_PARAMETER")
    fun purchaseSubscription(activity: Activity, basePlanId: String, source: String, onResult: (Boolean) -> Unit) {
        scope.launch {
            awaitConnected()
            val productId = subscription.value?.productId
            val paid = productId != null && buy(activity, productId, basePlanId)
            if (paid) updatePurchases()
            withContext(Dispatchers.Main) { onResult(paid) }
        }
    }

    /** Buys the in-app product [productId] (a book) from a paywall opened at [source]; [onResult] as for a subscription. */
    @Suppress("UNUSED_PARAMETER")
    fun purchaseBook(activity: Activity, productId: String, source: String, onResult: (Boolean) -> Unit) {
        scope.launch {
            awaitConnected()
            val paid = buy(activity, productId, null)
            withContext(Dispatchers.Main) { onResult(paid) }
        }
    }

    /** Runs the store's purchase flow for [productId]; true if the store took the payment. */
    private fun buy(activity: Activity, productId: String, basePlanId: String?): Boolean =
        store.launchBillingFlow(activity, productId, basePlanId).let { answer ->
            answer.billingResult.responseCode == BillingResponseCode.OK && answer.purchases.any { productId in it.products }
        }

    private suspend fun awaitConnected() {
        connect()
        connectJob?.join()
    }

    private fun updatePurchases() {
        val ownedSubscriptions = store.querySubscriptionPurchases().flatMap { it.products }
        val premium = subscription.value?.takeIf { it.productId in ownedSubscriptions }
        _premiumProduct.value = premium
        _isPremium.value = premium != null
        isTrialUsed = ownedSubscriptions.isNotEmpty()
    }

    companion object {
        /** Store id of the premium subscription product. */
        const val PREMIUM_FREE_PRODUCT_ID = "premium_free"
    }
}
