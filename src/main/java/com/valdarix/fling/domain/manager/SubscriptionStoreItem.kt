package com.valdarix.fling.domain.manager

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** A subscription product of the store with one offer per base plan. */
class SubscriptionStoreItem(val productId: String, private val offers: List<OfferInfo>) {
    fun allOffers(): List<OfferInfo> = offers
}

/**
 * One pricing phase of an offer: [billingPeriod] is an ISO 8601 period ("P1W", "P3M", "P3D"), the price is in
 * micro-units of [priceCurrencyCode]; a free phase costs 0.
 */
data class OfferPricingPhase(
    val billingPeriod: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val formattedPrice: String,
) {
    /** Length of the billing period in days (a month is a twelfth of 365 days). */
    val periodDays: Double
        get() {
            val match = PERIOD.matchEntire(billingPeriod) ?: return 0.0
            val (years, months, weeks, days) = match.destructured
            return years.toDoubleOr0() * 365 + months.toDoubleOr0() * 365 / 12 + weeks.toDoubleOr0() * 7 + days.toDoubleOr0()
        }

    /** The price of one week of this phase, with its currency. */
    fun weekPriceFormatted(): String? {
        val days = periodDays.takeIf { it > 0 } ?: return null
        return NumberFormat.getCurrencyInstance(Locale.getDefault())
            .apply { currency = Currency.getInstance(priceCurrencyCode) }
            .format(priceAmountMicros / MICROS * 7 / days)
    }

    private fun String.toDoubleOr0() = toDoubleOrNull() ?: 0.0

    private companion object {
        val PERIOD = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")
        const val MICROS = 1_000_000.0
    }
}

/** The offer of one base plan of a subscription: its pricing phases in the order they are billed. */
class OfferInfo(val basePlanId: String, private val pricingPhases: List<OfferPricingPhase>) {

    fun hasFreePhase(): Boolean = pricingPhases.any { it.priceAmountMicros == 0L }

    fun pricingPhaseAt(index: Int): OfferPricingPhase? = pricingPhases.getOrNull(index)

    fun getFormattingPriceWithCurrencyLabel(phase: Int): String? = pricingPhaseAt(phase)?.formattedPrice

    fun getAmountFromPrice(phase: Int): Float = (pricingPhaseAt(phase)?.priceAmountMicros ?: 0L) / 1_000_000f

    /** The weekly price of the first phase. */
    fun weekPriceFormattingWithCurrency(): String? = pricingPhases.firstOrNull()?.weekPriceFormatted()

    /** The weekly price of the base phase, the last one, which recurs after any free or intro phase. */
    fun baseWeekPriceFormattingWithCurrency(): String? = pricingPhases.lastOrNull()?.weekPriceFormatted()
}
