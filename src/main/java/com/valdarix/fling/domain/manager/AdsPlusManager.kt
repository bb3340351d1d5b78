package com.valdarix.fling.domain.manager

import javax.inject.Inject
import javax.inject.Singleton

/** Keeps the paywall offer countdown only for users it can still sell to. */
@Singleton
class AdsPlusManager @Inject constructor(
    private val billing: FlingBillingService,
    private val offerTimer: OfferTimerAdsManager,
) {

    /** Cancels the offer countdown once the user is premium or the countdown has run out. */
    fun checkCancelTimer() {
        if (billing.isPremium.value || !offerTimer.isTimerLaunching()) offerTimer.cancelTimer()
    }
}
