package com.valdarix.fling.ui

import android.view.View
import com.valdarix.fling.MainActivity
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.manager.WatchAdForSpinListener
import com.valdarix.fling.event.AdWatchEvent
import org.greenrobot.eventbus.EventBus

object UiCommon {

    /**
     * The listener of an ad watched for a wheel spin from [source]: a completed ad adds a spin, a failed one
     * shows [notAvailableText] on [root]. [wasPlaying] tells whether the ad paused playback of [bookId].
     */
    fun makeWatchAdForSpinListener(
        analytics: SwissKnifeAnalytics,
        source: String,
        root: View,
        wasPlaying: Boolean,
        bookId: String?,
        activity: MainActivity,
        notAvailableText: String,
        freeSubGroup: FreeSubGroup?,
    ): WatchAdForSpinListener = object : WatchAdForSpinListener {
        override fun onAdCompleted() {
            activity.bonusManager.addSpin()
            analytics.logEvent(SPIN_EARNED, "source" to source, "book_id" to bookId, "completed" to true, "group" to freeSubGroup?.groupName)
            EventBus.getDefault().post(AdWatchEvent(completed = true, playerWasPaused = wasPlaying))
        }

        override fun onAdFailed() {
            FlingSnackbar(root).showError(notAvailableText)
            analytics.logEvent(SPIN_EARNED, "source" to source, "book_id" to bookId, "completed" to false, "group" to freeSubGroup?.groupName)
            EventBus.getDefault().post(AdWatchEvent(completed = false, playerWasPaused = wasPlaying))
        }
    }

    private const val SPIN_EARNED = "Wheel_Spin_Ad_Finished"
}
