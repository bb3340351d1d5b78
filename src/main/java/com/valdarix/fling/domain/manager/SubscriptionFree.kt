package com.valdarix.fling.domain.manager

/**
 * The base plans of the premium subscription that the paywalls sell. Weekly plan ids contain "week" and
 * quarterly ones "quarter" (the paywall reads the period from the id); "trial" plans start with a free phase.
 */
enum class SubscriptionFree(val basePlanId: String) {
    WEEK13("week-13-trial"),
    WEEK_BASE13("week-13"),
    WEEK("week-trial"),
    WEEK_BASE("week"),
    QUARTERLY("quarter-trial"),
    QUARTERLY_WITHOUT_TRIAL("quarter"),
    WEEK_DISCOUNT9("week-discount-9-trial"),
    WEEK_DISCOUNT_WITHOUT_TRIAL9("week-discount-9"),
    WEEK_DISCOUNT("week-discount-trial"),
    WEEK_DISCOUNT_WITHOUT_TRIAL("week-discount"),
    QUARTERLY_DISCOUNT("quarter-discount-trial"),
    QUARTERLY_DISCOUNT_WITHOUT_TRIAL("quarter-discount"),
}
