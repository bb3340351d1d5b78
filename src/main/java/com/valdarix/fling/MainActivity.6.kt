package com.valdarix.fling

import android.util.Log
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.feature.feedback_content.createFeedbackContentSnackPub
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.ui.UiCommon
import com.valdarix.fling.utils.MainActivityOverlays
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.widget.TimeForAdsView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var analytics : SwissKnifeAnalytics

    internal val layoutModeSwitcher = LayoutModeSwitcher()

    private val furryOverlays = MainActivityOverlays(this)

    private fun removeAdBannerMargins() {
        binding.navView.let { navView ->
            Log.d("RemoveBanner", "removeAdBannerMargins: ")
            // Assumes navView's parent is a CoordinatorLayout, or the cast throws.
            val layoutParams = navView.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            // Setting the params again makes the new margins take effect.
            navView.layoutParams = layoutParams
            navView.requestLayout()
        }
    }

    private fun addAdBannerMargins() {
        binding.navView.let { navView ->
            val layoutParams = navView.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0,
                resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom)
            )
            navView.layoutParams = layoutParams
            navView.requestLayout()
        }
    }

    fun updateRewardOnFurryTime() {
        val reward = viewModel.timeRewardSec
        (furryOverlays.getTargetView(Overlay.TimeForAds) as TimeForAdsView?)?.setReward(reward)
    }

    enum class LayoutMode {
        Text, Chat, Gifts, Watch, BookPage, Search, Default
    }

    companion object

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    fun watchAdForSpin(source : String) {
        // Read before pausing, since pause() would make this always false.
        val isPlaying = playbackViewModel.isPlaying()
        playbackViewModel.controls.pause()
        if(isPlaying) {
            analytics.log {
                AnalyticsEvent.PlayerEpisodeStopped(
                    "watch_ad",
                    playbackViewModel.bookId?.let { bookMeta(it) },
                    playbackViewModel.uiState.value?.episodeId
                        ?.episodeIndex ?: 0
                )
            }
        }

        timeBalanceManager.watchAdForSpin(UiCommon.makeWatchAdForSpinListener(
            analytics,
            source,
            binding.root,
            isPlaying,
            null,
            this,
            this.getString(R.string.snack_ads_not_available),
            remoteConfig.abTests.freeSubGroup.value,
        ))
    }

    private fun checkNonDefaultScreen() = lifecycleScope.launch {
        viewModel.checkToShowNonDefaultScreen()
    }

    private fun handleContinueListening() {
        // Posted so the checks run on a later pass of the main thread, not inside the current
        // call.
        binding.rootView.post {
            val isPlaying = playbackViewModel.isPlaying()
            val isTextMode = viewModel.currentMode.value == LayoutMode.Text
            val isSearchMode = viewModel.currentMode.value == MainActivity.LayoutMode.Search
            val isGift = viewModel.currentMode.value == LayoutMode.Gifts
            // Restore the miniplayer only if audio is playing, the player is hidden and the mode
            // is not Text, Search or Gifts.
            if (isPlaying && player.isHidden && (isTextMode.not()) && (isSearchMode.not()) && isGift.not()) {
                player.show("miniplayer", false, playbackViewModel.bookId, 0, true, false, false)
            } else if (!player.isAutoStartedInFullscreen) {
                checkAndShowContinueListener()
            }
        }
    }

    // Grants a compensation time reward if the pending ad reward is still unclaimed after a delay
    private fun setPedingAdRewardTimer() {
        // Both values are taken before the delay so the check can tell whether the reward arrived
        // meanwhile.
        val rewardId = appStorage.pendingAdTimeRewardId
        val balance = viewModel.time
        if (rewardId > 0 && ads.adShowStatusFlow.value == false) {
            lifecycleScope.launch {
                // Wait 30 seconds. withResumed then holds the check until the activity is resumed,
                // so the grant is never made while it is in the background.
                delay(30000L)
                withResumed {
                    // Grant only if this same reward is still pending and the balance has not
                    // grown since the timer began. A balance of -1 skips the growth test.
                    if (rewardId == appStorage.pendingAdTimeRewardId && (
                                balance == -1L || balance >= viewModel.time)
                    ) {
                        // The pending id is cleared before granting, so a later timer holding the
                        // same id fails the check above.
                        appStorage.pendingAdTimeRewardId = 0
                        val timeReward = timeBalanceManager.giveFreeTimeReward()
                        analytics.log(
                            AnalyticsEvent.TimeEarnFinished(
                                "ads_failed_compensation",
                                null,
                                paywallFirst = false,
                                true,
                                purchase = false,
                                "home",
                                timeReward
                            )
                        )
                    }
                }
            }
        }
    }

    private fun checkAndShowContinueListener() = lifecycleScope.launch {
        val data = viewModel.loadContinueData()
        data?.let {
            // True for every mode except Default and BookPage, so the hint shows only in those
            // two.
            val isTextMode =
                layoutModeSwitcher.currentMode != LayoutMode.Default && layoutModeSwitcher.currentMode != LayoutMode.BookPage
            if (player.isHidden and isTextMode.not()) {
                // If the last action came from text, show the bookmark instead of the player.
                if (data.lastActionFromText) {
                    miniBookmark.target.setBookId(data.bookId)
                    miniBookmark.show()
                } else {
                    player.show("miniplayer", false, it.bookId, 0, true, true, false)
                }
            }
        }
    }


    private fun checkRewardFbFollow() {
        // A null premium value counts as not premium.
        if (viewModel.isPremium().value != true && remoteConfig.abTests.freeGiftsGroup.value == FreeGiftsGroup.GiftsEnabled)
            giftControlViewModel.checkRewardFbFollow()
    }
    private fun getStatusParentModeForAnalytics() : String {
        // A null or empty password both report "off".
        return if (appStorage.passwordParentMode.isNullOrEmpty())
            "off" else "on"
    }

    private fun createFeedbackContentHint(root: ActivityMainBinding) : FlingSnackpub =
        createFeedbackContentSnackPub(this, root.bottomControlsSheet.miniPlayerFragment).apply {
            onShown {
                appStorage.audioMiniPlayerFeedbackContentHintShown = true
            }
        }
}
