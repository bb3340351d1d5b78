package com.valdarix.fling

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.event.AdWatchEvent
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.event.MainLayoutCommandEvent
import com.valdarix.fling.event.PaywallOfferEvent
import com.valdarix.fling.event.TextEpisodeFinishedEvent
import com.valdarix.fling.event.TextEpisodeForChatFinishedEvent
import com.valdarix.fling.ui.audio.BottomSheetPlayerController
import com.valdarix.fling.ui.splash.RecommendationBookNotFeetDialog
import com.valdarix.fling.utils.hideWithAlpha
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.showWithAlpha
import com.valdarix.fling.utils.withOneShotDismissEventListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var player: Player

    /**
     * Lets callers check before reading binding, since reading an uninitialized lateinit property
     * throws.
     */
    fun isBindingInitialized() = ::binding.isInitialized

    enum class LayoutMode { Text, Chat, Gifts, Watch, BookPage, Search, Default }

    companion object

    val layoutModeSwitcher = LayoutModeSwitcher()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaywallOfferEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdWatchEvent) {
        if (event.completed) {
            event.playerWasPaused
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEpisodeFinishedEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEpisodeForChatFinishedEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LeaveBookEvent) {
        // The range is inclusive: episodes 0 to 4 with under 90% progress get the recommendation
        // dialog. For example, episode 3 at 0.95 gets neither the dialog nor the gift offer below.
        if (event.episodeIndex in 0..4 && event.progress < 0.9f) {
            RecommendationBookNotFeetDialog.newInstance(event.bookId).withOneShotDismissEventListener(
                supportFragmentManager,
                requestKey = "book_recommendation_dismissed",
                lifecycleOwner = this@MainActivity
            ) { _, _ ->
                updateGiftSnackbar(giftManager.getUnreceivedBonus())
            }.showSingle(supportFragmentManager, "RecNotFitDialog")
        } else {
            // Comparing with != true treats a null premium value as not premium.
            if (event.episodeIndex > 4 && !event.bookIsBought && viewModel.isPremium().value != true) {
                giftControlViewModel.onLeaveBook(event.fromText, event.bookId)
            }
        }

        if (event.fromText && miniBookmark.target.isHidden) {
            miniBookmark.target.setBookId(event.bookId)
            miniBookmark.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainLayoutCommandEvent) {
        lifecycleScope.launch {
            // Defers the command until the activity is at least CREATED, so an event delivered
            // before setup waits instead of touching the lateinit binding.
            withCreated {
                event.run(layoutModeSwitcher)
            }
        }
    }

    inner class Player(private val playerUi: BottomSheetPlayerController) {

        private var autoStartedInFullscreen = false
        private var forcedHiddenMiniPlayer = false

        fun show(
            source: String,
            show: Boolean = true,
            bookId: String? = null,
            chapterIndex: Int = -1,
            mini: Boolean = false,
            continueMode: Boolean = false,
            autoStart: Boolean = true,
            fromStart: Boolean = true,
            isChapterDownloaded: Boolean? = null,
            chapterProgress: Float? = null
        ) {
            if (show && !mini) {
                hideClaimGiftSnackbar()
            }

            bookId?.let { playbackViewModel.playBook(source, it, chapterIndex, continueMode, autoStart, fromStart, isChapterDownloaded, chapterProgress) }
            if (show) {
                miniBookmark.hide()
            }
            // A mini show is skipped while a forced hide is in effect, so it cannot undo that
            // hide; a full-size show always goes through.
            if (!mini || !forcedHiddenMiniPlayer) {
                // Posted to the root view's message queue, so the snackbar is hidden again right
                // before the sheet appears, for mini mode too.
                binding.root.post {
                    hideClaimGiftSnackbar()
                    playerUi.show(show, mini)
                }
            }
            // Recomputed on every call; it is true only for a visible, auto-started, non-mini
            // show.
            autoStartedInFullscreen = autoStart && show && !mini
            updateGifts(binding, giftManager.getUnreceivedBonus())
        }

        fun hide(onHide: (() -> Unit) = {}) {
            playerUi.hide(onHide)
        }

        fun hideAndKeepPlaying() {
            playerUi.hideAndKeepPlaying()
        }

        fun stop() {
            playbackViewModel.stop()
        }

        fun shutDown() {
            // Order: hide the UI, stop playback, then shut down the view model.
            hide()
            stop()
            playbackViewModel.shutDown()
        }

        fun isHidden() = playerUi.isHidden()

        fun minimize() {
            playbackViewModel.changeAnalyticsSource(true)
            playerUi.minimize()
        }

        fun isMiniPLayer() = playerUi.isMiniPLayer()

        fun isAutoStartedInFullscreen() = autoStartedInFullscreen

        fun updateBottomUiOffset(offset: Int) = playerUi.updateBottomOffset(offset)

        /**
         * прячет плеер, если сейчас он в мини режиме
         */
        fun forceHideState(hide: Boolean) {
            // Only a visible mini player is force-hidden, and only then is the flag set, so
            // lifting the hide reopens nothing that was hidden for another reason.
            if (hide && !isHidden() && isMiniPLayer()) {
                playerUi.hideAndKeepPlaying()
                forcedHiddenMiniPlayer = true
            } else if (forcedHiddenMiniPlayer && !hide) {
                playerUi.show(mini = true)
            }
        }
    }

    inner class LayoutModeSwitcher {
        var currentMode: LayoutMode = LayoutMode.Default
            private set

        fun setMainLayoutMode(mode: LayoutMode) {
            // Asking for the current mode again does nothing, so switch routines run only on a
            // real change.
            if (mode != currentMode) {
                // The mode is stored and reported to the view model before the switch routine
                // runs.
                currentMode = mode
                viewModel.changeCurrentMode(mode)
                when (mode) {
                    LayoutMode.Text -> switchToText()
                    LayoutMode.Gifts -> switchToGifts()
                    LayoutMode.Chat -> switchToChat()
                    LayoutMode.Watch -> switchToWatch()
                    LayoutMode.BookPage -> switchToBookPage()
                    LayoutMode.Search -> switchToSearch()
                    LayoutMode.Default -> restoreDefault()
                }
            }
        }

        private fun switchToText() {
            // The stop is logged before player.stop(), while isPlaying() still reports the
            // playback being ended.
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    playbackViewModel.logPlaybackStoppedBy(LayoutMode.Text)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            hideClaimGiftSnackbar()
            player.stop()
            player.hide()
            binding.navView.hideWithAlpha(View.GONE)
            // Text mode also shuts down the playback view model, unlike Chat and Watch, which only
            // stop and hide.
            playbackViewModel.shutDown()
        }

        private fun switchToGifts() {
            furryOverlays.forceHide()
            binding.navView.showWithAlpha()
            miniBookmark.forceHideState()
            // Gifts and Search hide the player but leave audio running.
            player.hideAndKeepPlaying()
        }

        private fun switchToChat() {
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    playbackViewModel.logPlaybackStoppedBy(LayoutMode.Chat)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            player.stop()
            player.hide()
        }

        private fun switchToWatch() {
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    playbackViewModel.logPlaybackStoppedBy(LayoutMode.Watch)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            player.stop()
            player.hide()
        }

        private fun switchToBookPage() {
            furryOverlays.forceHide()
            miniBookmark.restoreState()
            binding.navView.showWithAlpha()
            handleContinueListening()
        }

        private fun switchToSearch() {
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            hideClaimGiftSnackbar()
            binding.navView.hideWithAlpha(View.GONE)
            player.hideAndKeepPlaying()
        }

        private fun restoreDefault() {
            furryOverlays.restoreState()
            miniBookmark.restoreState()
            binding.navView.showWithAlpha()
            handleContinueListening()
            // onAppActivated runs 300 ms after the navigation view starts to show.
            binding.navView.postDelayed({ viewModel.onAppActivated() }, 300)
        }

        fun forceFurryHide(hide: Boolean) {
            if (hide) furryOverlays.forceHide() else furryOverlays.restoreState()
        }

        fun forceMiniPlayerHide(hide: Boolean) {
            player.forceHideState(hide)
            // The mini player and the mini bookmark are hidden or restored together.
            if (hide) miniBookmark.forceHideState() else miniBookmark.restoreState()
        }
    }
}
