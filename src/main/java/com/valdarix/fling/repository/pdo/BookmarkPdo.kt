package com.valdarix.fling.repository.pdo

import com.google.firebase.Timestamp

/**
 * The user's bookmark of one book, a document of the user's bookmarks; property names are its field names.
 * Every field has a default, so a document missing a field still reads. chapter and textChapter are 1-based
 * chapter numbers (0: none yet); progress and textPercentage are fractions of the whole book (0..1).
 */
data class BookmarkPdo(
    val id: String = "",
    val chapter: Int = 0,
    val seconds: Float = 0f,
    val unlockedChapters: List<Int>? = null,
    val unlockedJourneys: Map<String, List<Int>>? = null,
    val unlockedSeries: Map<String, List<Int>>? = null,
    val unlockedTextEpisodes: List<Int>? = null,
    val completedEpisodes: List<Int>? = null,
    val viewed: Boolean = false,
    val liked: Boolean = false,
    val completed: Boolean = false,
    val setDate: Timestamp? = null,
    val textChapter: Int = 0,
    val textPercentage: Float = 0f,
    val progress: Float = 0f,
    val lastActiveFrom: String = "audio",
    val selectedVoice: String? = null,
    val purchased: Boolean = false,
    val completedDate: Timestamp? = null,
    val updatedTime: Timestamp? = null,
) {
    /** How far the book is read or listened to, whichever is further, as a fraction (0..1). */
    fun getOverallProgressPercent(): Float = maxOf(progress, textPercentage)
}

/** A position in a book's audio: the episode's index (0-based) and the second within it. */
data class BookTimelinePositionPdo(val episodeIndex: Int, val episodePositionSec: Float) {
    val time: Float get() = episodePositionSec

    /** The 1-based chapter number of the episode. */
    val chapter: Int get() = episodeIndex + 1
}

/** A position in a book's text: the 1-based chapter number and the fraction of the book read (0..1). */
data class TextBookProgressPositionPdo(val chapter: Int, val progress: Float)
