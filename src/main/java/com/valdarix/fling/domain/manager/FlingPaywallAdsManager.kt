package com.valdarix.fling.domain.manager

import android.app.Activity
import android.content.Context
import com.adnetwork.standin.AdNetworkStandIn
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Rewarded ads, shown over the attached activity through the ad network (here its stand-in
 * [AdNetworkStandIn]).
 */
@Singleton
class FlingPaywallAdsManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appStorage: AppLocalStorage,
    private val analytics: SwissKnifeAnalytics,
) {

    private val _adShowStatusFlow = MutableStateFlow(false)

    /** True while an ad is on screen. */
    val adShowStatusFlow: StateFlow<Boolean> = _adShowStatusFlow.asStateFlow()

    private val _rewardedStatusFlow = MutableStateFlow<Boolean?>(null)

    /** False while a rewarded ad runs without its reward yet, true once it earned it, null otherwise. */
    val rewardedStatusFlow: StateFlow<Boolean?> = _rewardedStatusFlow.asStateFlow()

    private var activity: WeakReference<Activity>? = null
    private val targeting = mutableMapOf<String, String>()

    fun attachActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    /** The user's A/B group, sent with every ad request. */
    fun setAbTestInfo(testName: String, groupName: String) {
        targeting[testName] = groupName
    }

    /** Loads a rewarded ad for [placement]; [onLoaded] hears whether one is ready. */
    fun loadRewarded(placement: String, onLoaded: (Boolean) -> Unit) {
        AdNetworkStandIn.loadRewardedAd(context, placement, targeting.toMap(), object : AdNetworkStandIn.RewardedAdLoadCallback {
            override fun onAdLoaded(ad: AdNetworkStandIn.RewardedAd) = onLoaded(true)

            override fun onAdFailedToLoad(message: String) = onLoaded(false)
        })
    }

    /**
     * Shows a rewarded ad for [placement] over the attached activity; [onFinished] hears whether the reward
     * was earned (false also when no ad could be loaded).
     */
    fun showRewarded(placement: String, onFinished: (Boolean) -> Unit) {
        val host = activity?.get() ?: return onFinished(false)
        _rewardedStatusFlow.value = false
        AdNetworkStandIn.loadRewardedAd(host, placement, targeting.toMap(), object : AdNetworkStandIn.RewardedAdLoadCallback {
            override fun onAdLoaded(ad: AdNetworkStandIn.RewardedAd) {
                var earned = false
                ad.show(host, object : AdNetworkStandIn.RewardedAdShowCallback {
                    override fun onAdShown() {
                        _adShowStatusFlow.value = true
                    }

                    override fun onUserEarnedReward() {
                        earned = true
                        _rewardedStatusFlow.value = true
                    }

                    override fun onAdDismissed() {
                        _adShowStatusFlow.value = false
                        appStorage.lastRewardedAdTime = System.currentTimeMillis()
                        if (earned) {
                            appStorage.adsViewedCount += 1
                            analytics.log(AnalyticsEvent.AdsViewed(appStorage.adsViewedCount))
                        } else {
                            _rewardedStatusFlow.value = null
                        }
                        onFinished(earned)
                    }
                })
            }

            override fun onAdFailedToLoad(message: String) {
                _rewardedStatusFlow.value = null
                onFinished(false)
            }
        })
    }
}
