// Stand-in for the ad networks' SDKs (rewarded, banner and native ads), which are not served here. It is a
// plain stand-in: no ad is fetched or shown. A rewarded ad completes or fails to load as the setting
// FlingParams.rewardedAdResult says ("completed" / "failed"); a banner is a labelled placeholder view; a
// native ad carries labelled placeholder text.
package com.adnetwork.standin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.valdarix.fling.FlingParams

object AdNetworkStandIn {

    interface RewardedAdLoadCallback {
        fun onAdLoaded(ad: RewardedAd)

        fun onAdFailedToLoad(message: String)
    }

    interface RewardedAdShowCallback {
        fun onAdShown()

        fun onUserEarnedReward()

        fun onAdDismissed()
    }

    /** A loaded rewarded ad for [placement]. */
    class RewardedAd internal constructor(val placement: String) {
        /** "Plays" the ad: it is shown, earns its reward and is dismissed, in that order. */
        @Suppress("UNUSED_PARAMETER")
        fun show(activity: Activity, callback: RewardedAdShowCallback) {
            callback.onAdShown()
            callback.onUserEarnedReward()
            callback.onAdDismissed()
        }
    }

    /** A native ad's texts. */
    data class NativeAd(val headline: String, val body: String, val advertiser: String, val callToAction: String)

    /** Loads a rewarded ad for [placement]; [targeting] are the key-values the request carries. */
    @Suppress("UNUSED_PARAMETER")
    fun loadRewardedAd(context: Context, placement: String, targeting: Map<String, String>, callback: RewardedAdLoadCallback) {
        if (FlingParams.rewardedAdResult == "completed") {
            callback.onAdLoaded(RewardedAd(placement))
        } else {
            callback.onAdFailedToLoad("No fill (stand-in: rewardedAdResult=${FlingParams.rewardedAdResult})")
        }
    }

    /** A banner of [network]: a labelled placeholder. */
    fun createBannerView(context: Context, network: String): View = TextView(context).apply {
        text = "Ad placeholder ($network)"
        gravity = Gravity.CENTER
        // No background of its own: the banner's background (app or reader colours) shows around the label.
        setTextColor(Color.GRAY)
    }

    /** The native ad for [placement]. */
    fun loadNativeAd(placement: String): NativeAd =
        NativeAd(
            headline = "Ad placeholder",
            body = "A native ad would show here ($placement).",
            advertiser = "Ad network stand-in",
            callToAction = "Learn more",
        )
}
