package com.valdarix.fling

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.event.NoAdsForLongTimeEvent
import com.valdarix.fling.feature.feedback_content.reportEvent
import com.valdarix.fling.feature.gifts.ui.NoAdsRewardDialog
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    private var hintFeedbackContent: FlingSnackpub? = null
    private fun sendEventOpenMultiplyReader() {
        val inStackIds = navController.currentBackStack.value.map { it.destination.id }
        val lastSendedEventOpenMultiplyReader = appStorage.lastSendedEventOpenMultiplyReader
        // 1000L * 60 * 60 * 24 = 86,400,000 ms, one day. A stored value of 0 counts as never sent,
        // so the first view is always logged.
        val isTimeLowerThanOneDay = lastSendedEventOpenMultiplyReader > 0 &&
                lastSendedEventOpenMultiplyReader + (1000L * 60 * 60 * 24) > System.currentTimeMillis()
        // The event is logged at most once per day, and only while the text book screen is in the
        // back stack.
        if (inStackIds.contains(R.id.nav_text_book) && !isTimeLowerThanOneDay) {
            // The time is stored before logging, so a repeat call within the day is skipped.
            appStorage.lastSendedEventOpenMultiplyReader = System.currentTimeMillis()
            analytics.log(AnalyticsEvent.ReaderMultipleReadersViewed())
        }
    }
    fun checkFeedbackContentHint(anchorView: View?) {
        lifecycleScope.launch {
            // The block waits until the activity is resumed and is cancelled if it is destroyed
            // first. This keeps fragment and view work off a stopped activity.
            withResumed {
                // Falls back to the mini player when no anchor is given
                hintFeedbackContent?.setAnchorView(anchorView ?: binding.bottomControlsSheet.miniPlayerFragment)

                // The flag is not set here, so the hint is shown on every call until it is set
                // elsewhere.
                if (!appStorage.audioMiniPlayerFeedbackContentHintShown) {
                    analytics.reportEvent("Popup_Leave_Feedback_Viewed")
                    hintFeedbackContent?.show()
                } else {
                    hintFeedbackContent?.dismiss()
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NoAdsForLongTimeEvent) {
        lifecycleScope.launch {
            withResumed {
                if (viewModel.checkDateForGetMinsWithoutDate() && toTime(timeBalanceManager.balanceSeconds) < 30) {
                    val fragment = NoAdsRewardDialog.newInstance(30)
                    fragment.showSingle(supportFragmentManager, "No Ads Reward")
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        // Only events not marked as coming from the activity open the paywall. The repost below
        // then goes to the other subscribers.
        if (!event.fromActivity) {
            EventBus.getDefault().post(DiscountStartEvent(true, "", true))
            val fragment = CombinedPaywallWithDiscount.newInstance(event.source)
            fragment.showSingle(supportFragmentManager, "paywall")
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FragmentCommandEvent) {
        lifecycleScope.launch {
            withResumed {
                event.run(supportFragmentManager)
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainActivityCommandEvent) {
        lifecycleScope.launch {
            withResumed {
                event.run(this@MainActivity)
            }
        }
    }
}
