package com.valdarix.fling.feature.purplePaywall.ui

import androidx.annotation.StringRes
import kotlin.math.roundToLong

/** What an offer sells: one book, or the premium subscription. */
enum class OfferType { SellBook, Subscription }

/** Billing period of a subscription offer. */
enum class Period { Week, Quarter, Year, Month }

/** The offers one paywall shows. */
sealed class PurplePaywallOffer {

    /** One offer; [trialSubscriptionOffer] is its trial plan when trial and non-trial are shown together. */
    data class Single(
        val subscriptionOffer: PurplePaywallOfferUi,
        val trialSubscriptionOffer: PurplePaywallOfferUi?,
    ) : PurplePaywallOffer()

    /** Two offers side by side (weekly and quarterly). */
    data class Double(val firstOffer: Single, val secondOffer: Single) : PurplePaywallOffer()
}

/**
 * One offer as a paywall shows it. [offerId] is the store id (a base plan id, or a book's product id);
 * [priceAmount] is the price billed per [period] (for a trial plan, the price after the trial).
 */
data class PurplePaywallOfferUi(
    val type: OfferType,
    val offerId: String?,
    val bookId: String,
    val title: String,
    val subTitle: String? = null,
    val imageRef: String? = null,
    val priceFormattedOld: String?,
    val priceFormatted: String?,
    val priceFormattedFull: String? = null,
    val priceDiscount: String? = null,
    val showTrialOption: Boolean = false,
    val termsOfService: CharSequence,
    val benefits: List<String> = emptyList(),
    @StringRes val positiveCaption: Int,
    val period: Period?,
    val priceAmount: Float,
) {
    /** [priceAmount] in micro-units of its currency. */
    val priceMicros: Long get() = (priceAmount.toDouble() * 1_000_000).roundToLong()
}
