package com.valdarix.fling.domain.manager

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The book loaded in the audio player: its episode, where in the episode it started (0..1) and the key
 * that unlocks a downloaded gift book.
 */
data class PlayingBook(val id: String, val chapterIndex: Int, val startProgress: Float, val downloadKey: String?)

/** The audio player's state: which book is loaded and whether it plays. */
@Singleton
class AudioPlayerManager @Inject constructor() {

    private val _playingBook = MutableStateFlow<PlayingBook?>(null)
    val playingBook: StateFlow<PlayingBook?> = _playingBook.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    /**
     * Loads episode [chapterIndex] of [bookId] (from its start when [fromStart], else at [progress] of it) and
     * plays it when [autoStart]. [downloadKey] unlocks a downloaded gift book.
     */
    fun play(bookId: String, chapterIndex: Int, autoStart: Boolean, fromStart: Boolean, progress: Float?, downloadKey: String?) {
        _playingBook.value = PlayingBook(bookId, chapterIndex, if (fromStart) 0f else progress ?: 0f, downloadKey)
        _isPlaying.value = autoStart
    }

    fun pause() {
        _isPlaying.value = false
    }

    fun stop() {
        _isPlaying.value = false
        _playingBook.value = null
    }
}
