package com.valdarix.fling.domain.manager

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The book loaded in the audio player. */
data class PlayingBook(val id: String)

/** The audio player's state: which book is loaded and whether it plays. */
@Singleton
class AudioPlayerManager @Inject constructor() {

    private val _playingBook = MutableStateFlow<PlayingBook?>(null)
    val playingBook: StateFlow<PlayingBook?> = _playingBook.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    /** Loads [bookId] in the player and plays it when [autoStart]; the episode and position are the player's. */
    @Suppress("UNUSED_PARAMETER")
    fun play(bookId: String, chapterIndex: Int, autoStart: Boolean, fromStart: Boolean, progress: Float?, downloadKey: String?) {
        _playingBook.value = PlayingBook(bookId)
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
