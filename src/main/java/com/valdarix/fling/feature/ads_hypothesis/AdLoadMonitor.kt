package com.valdarix.fling.feature.ads_hypothesis

import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Checks that rewarded ads load on a screen: each check loads one and logs how long it took and whether it
 * loaded. After [BAD_ADS_FAILURES] failed loads in a row the ads count as misbehaving (AppLocalStorage
 * badAdsReported), so the main screen can ask the user about them.
 */
@Singleton
class AdLoadMonitor @Inject constructor(
    private val ads: FlingPaywallAdsManager,
    private val billing: FlingBillingService,
    private val appStorage: AppLocalStorage,
    private val analytics: SwissKnifeAnalytics,
) {

    fun startMonitor(screen: String) {
        if (billing.isPremium.value) return
        val startedAt = System.currentTimeMillis()
        ads.loadRewarded(screen) { loaded ->
            analytics.logEvent(
                "Ad_Load_Checked",
                "screen" to screen,
                "loaded" to loaded,
                "duration_ms" to System.currentTimeMillis() - startedAt
            )
            appStorage.adLoadFailuresInRow = if (loaded) 0 else appStorage.adLoadFailuresInRow + 1
            if (appStorage.adLoadFailuresInRow >= BAD_ADS_FAILURES) {
                appStorage.badAdsReported = true
                appStorage.adLoadFailuresInRow = 0
            }
        }
    }

    private companion object {
        const val BAD_ADS_FAILURES = 3
    }
}
