package com.valdarix.fling.feature.ads

import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.domain.usecase.AdsButtonClickAction
import com.valdarix.fling.event.AdWatchEvent
import com.valdarix.fling.ui.FlingSnackbar
import org.greenrobot.eventbus.EventBus

/**
 * Watches a rewarded ad for listening time: [clickAction] says whether an ad can be shown now. Playback pauses
 * for the ad; a completed ad adds the reward to the time balance, a failed one shows "ads not available".
 * [screenSource] is the screen, [placement] the ad placement and [source] the control the tap came from.
 */
fun watchAdForTime(
    activity: MainActivity,
    screenSource: String,
    placement: String,
    source: String,
    clickAction: AdsButtonClickAction,
) {
    when (clickAction) {
        is AdsButtonClickAction.Wait ->
            FlingSnackbar(activity.binding.root).showError(activity.getString(R.string.snack_ads_next_in_seconds, clickAction.seconds))

        AdsButtonClickAction.WatchAd -> {
            val wasPlaying = activity.playbackViewModel.isPlaying()
            if (wasPlaying) activity.playbackViewModel.controls.pause()
            val bookId = activity.playbackViewModel.bookId
            activity.timeBalanceManager.watchAdForTime(placement) { reward ->
                if (reward == null) {
                    FlingSnackbar(activity.binding.root).showError(activity.getString(R.string.snack_ads_not_available))
                }
                activity.analytics.log(
                    AnalyticsEvent.TimeEarnFinished(
                        source,
                        bookId,
                        paywallFirst = false,
                        reward != null,
                        purchase = false,
                        screenSource,
                        reward ?: 0L
                    )
                )
                EventBus.getDefault().post(AdWatchEvent(completed = reward != null, playerWasPaused = wasPlaying))
            }
        }
    }
}
