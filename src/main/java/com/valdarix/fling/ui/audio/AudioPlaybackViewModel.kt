package com.valdarix.fling.ui.audio

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.BookMeta
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.pdo.BookmarkPdo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** What the player shows: the loaded episode, whether it plays, and where the player is used from. */
data class PlayerUiState(
    val episodeId: EpisodeId? = null,
    val isPlaying: Boolean = false,
    val source: String? = null,
)

/**
 * The audio player of the main screen. Playback itself is [AudioPlayerManager]'s; this keeps the loaded
 * episode and its bookmark, and charges listened time to the time balance of users without premium.
 */
@HiltViewModel
class AudioPlaybackViewModel @Inject constructor(
    private val audioPlayerManager: AudioPlayerManager,
    private val bookmarkRepo: FlingBookmarkRepo,
    private val billing: FlingBillingService,
    private val timeBalanceManager: FlingTimeBalanceManager,
    private val appStorage: AppLocalStorage,
) : ViewModel() {

    private val _uiState = MutableLiveData(PlayerUiState())
    val uiState: LiveData<PlayerUiState> = _uiState

    private val _fullPlayerUiState = MutableLiveData(false)

    /** True while the player is open in full size. */
    val fullPlayerUiState: LiveData<Boolean> = _fullPlayerUiState

    /** The player sheet reports whether it is open in full size. */
    fun setFullPlayerShown(shown: Boolean) {
        if (_fullPlayerUiState.value != shown) _fullPlayerUiState.value = shown
    }

    inner class Controls {
        fun pause() {
            audioPlayerManager.pause()
        }
    }

    val controls = Controls()

    val bookId: String?
        get() = _uiState.value?.episodeId?.bookId

    private var downloadKey: String? = null
    private var loadedBookmark: BookmarkPdo? = null
    private var bookJob: Job? = null

    /** When the current stretch of playing began (elapsed realtime); 0 while not playing. */
    private var playingSince = 0L

    init {
        viewModelScope.launch {
            audioPlayerManager.isPlaying.collect { playing ->
                if (playing) {
                    if (playingSince == 0L) playingSince = SystemClock.elapsedRealtime()
                } else {
                    updateBalanceNow()
                }
                _uiState.value = _uiState.value?.copy(isPlaying = playing)
            }
        }
    }

    fun isPlaying(): Boolean = audioPlayerManager.isPlaying.value

    /** Whether the loaded book's bookmark says it is finished. */
    fun isLoadedBookCompleted(): Boolean = loadedBookmark?.completed == true

    /** The key that unlocks a downloaded gift book; used for the books played from now on. */
    fun setDownloadBookKey(key: String) {
        downloadKey = key
    }

    /**
     * Loads [bookId] in the player. With [continueMode] (or no [chapterIndex]) it continues at the episode of
     * the book's bookmark; it plays at once when [autoStart]. Without [autoStart], a book already loaded keeps
     * its episode, position and playback.
     */
    fun playBook(
        source: String,
        bookId: String,
        chapterIndex: Int,
        continueMode: Boolean,
        autoStart: Boolean,
        fromStart: Boolean,
        isChapterDownloaded: Boolean?,
        chapterProgress: Float?,
    ) {
        appStorage.continueListeningBookId = bookId
        if (!autoStart && audioPlayerManager.playingBook.value?.id == bookId) return
        val fromBookmark = continueMode || chapterIndex < 0
        _uiState.value = PlayerUiState(EpisodeId(bookId, chapterIndex.coerceAtLeast(0)), isPlaying(), source)
        if (!fromBookmark) {
            audioPlayerManager.play(bookId, chapterIndex, autoStart, fromStart, chapterProgress, downloadKey)
        }
        bookJob?.cancel()
        loadedBookmark = null
        bookJob = viewModelScope.launch {
            if (fromBookmark) {
                val bookmark = withTimeoutOrNull(LOAD_TIMEOUT_MS) { bookmarkRepo.getBookmarkFlow(bookId).first() }
                val index = ((bookmark?.chapter ?: 1) - 1).coerceAtLeast(0)
                _uiState.value = _uiState.value?.copy(episodeId = EpisodeId(bookId, index))
                audioPlayerManager.play(bookId, index, autoStart, fromStart, chapterProgress, downloadKey)
            }
            bookmarkRepo.getBookmarkFlow(bookId).collect { loadedBookmark = it }
        }
    }

    fun stop() {
        audioPlayerManager.stop()
        updateBalanceNow()
    }

    /** Stops playback and unloads the book. */
    fun shutDown() {
        stop()
        bookJob?.cancel()
        loadedBookmark = null
        _uiState.value = PlayerUiState()
    }

    /** Charges the time listened so far to the balance (users without premium). */
    fun updateBalanceNow() {
        if (playingSince == 0L) return
        val now = SystemClock.elapsedRealtime()
        val seconds = (now - playingSince) / 1000L
        playingSince = if (isPlaying()) now - (now - playingSince) % 1000L else 0L
        if (seconds > 0 && !billing.isPremium.value) timeBalanceManager.consumeSeconds(seconds)
    }

    /** Player events are reported as coming from the mini player ([minimized]) or the full player. */
    fun changeAnalyticsSource(minimized: Boolean) {
        _uiState.value = _uiState.value?.copy(source = if (minimized) "mini_player" else "player")
    }

    /** The event for playback stopped by switching the main screen to [mode]. */
    fun logPlaybackStoppedBy(mode: MainActivity.LayoutMode): AnalyticsEvent = AnalyticsEvent.PlayerEpisodeStopped(
        "${mode.name.lowercase()}_mode",
        bookId?.let { BookMeta(it) },
        _uiState.value?.episodeId?.episodeIndex ?: 0
    )

    private companion object {
        const val LOAD_TIMEOUT_MS = 5_000L
    }
}
