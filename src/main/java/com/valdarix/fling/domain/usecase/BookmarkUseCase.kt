/*
 * Turns bookmark edits into calls on the bookmark repository, one overload or named method per
 * kind of change, and passes the repository's flow of all bookmarks, keyed by string, straight
 * through. Each method passes the book id plus only the fields it concerns. The audio and text
 * variants first take the book id from the EpisodeId and derive chapter and progress from their
 * inputs, so callers never supply those separately.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.pdo.BookTimelinePositionPdo
import com.valdarix.fling.repository.pdo.BookmarkPdo
import com.valdarix.fling.repository.pdo.TextBookProgressPositionPdo
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class BookmarkUseCase @Inject constructor(private val bookmarkRepo: FlingBookmarkRepo) {
    val allBookMarks: SharedFlow<Map<String, BookmarkPdo>> = bookmarkRepo.allBookmarksFlow

    fun setBookmark(bookId: String) {
        bookmarkRepo.setBookmark(bookId = bookId)
    }

    /**
     * The marker combines the episode index from the id with the caller's offset; for example,
     * episode 3 at 95.5 s gives index 3 and 95.5.
     */
    fun setBookmark(
        episodeId: EpisodeId,
        completed: Boolean,
        episodePositionSec: Float,
        lastActiveFrom: String,
        progress: Float?
    ) {
        val audioBookMarker = BookTimelinePositionPdo(
            episodeIndex = episodeId.episodeIndex,
            episodePositionSec = episodePositionSec
        )
        // The chapter is read from the marker just built, so it matches the stored timelinePos.
        // The progress value may be null.
        bookmarkRepo.setBookmark(
            bookId = episodeId.bookId,
            timelinePos = audioBookMarker,
            completed = completed,
            lastActiveFrom = lastActiveFrom,
            progress = progress,
            chapter = audioBookMarker.chapter
        )
    }

    fun setBookmark(
        episodeId: EpisodeId,
        textProgress: TextBookProgressPositionPdo,
        completed: Boolean,
        lastActiveFrom: String
    ) {
        // Progress and chapter both come from textProgress, which keeps them consistent with the
        // stored text position.
        bookmarkRepo.setBookmark(
            bookId = episodeId.bookId,
            completed = completed,
            textProgress = textProgress,
            lastActiveFrom = lastActiveFrom,
            progress = textProgress.progress,
            chapter = textProgress.chapter
        )
    }

    /**
     * A call with only a book id and a chapter list resolves here, not to the next overload,
     * because Kotlin prefers the candidate that needs no default arguments.
     */
    fun setBookmark(bookId: String, unlockedChapters: List<Int>) {
        bookmarkRepo.setBookmark(
            bookId = bookId,
            unlockedChapters = unlockedChapters
        )
    }

    /**
     * Any argument left out is passed on as null. What the repository does with a null field is
     * decided there.
     */
    fun setBookmark(
        bookId: String,
        unlockedChapters: List<Int>? = null,
        unlockedSectionSeries: Map<String, List<Int>>? = null,
        unlockedJourneyImages: Map<String, List<Int>>? = null,
        unlockedTextEpisodes: List<Int>? = null
    ) {
        bookmarkRepo.setBookmark(
            bookId = bookId,
            unlockedChapters = unlockedChapters,
            unlockedJourneyImages = unlockedJourneyImages,
            unlockedSectionSeries = unlockedSectionSeries,
            unlockedTextEpisodes = unlockedTextEpisodes,
        )
    }

    /**
     * Resolved by type: a String second argument picks this voice overload, and a Boolean picks
     * the liked one below.
     */
    fun setBookmark(bookId: String, voice: String) {
        bookmarkRepo.setBookmark(
            bookId = bookId,
            selectedVoice = voice
        )
    }

    fun setBookmark(bookId: String, liked: Boolean) {
        bookmarkRepo.setBookmark(
            bookId = bookId,
            liked = liked
        )
    }

    /**
     * This needs its own name because a second (String, Boolean) overload would clash with the
     * liked one.
     */
    fun setBookmarkPurchased(bookId: String, purchased: Boolean) {
        bookmarkRepo.setBookmark(
            bookId = bookId,
            purchased = purchased
        )
    }

    /**
     * The completed episode list is passed as given, with no merging or deduplication here.
     */
    fun setBookmarkCompleteEpisodes(bookId: String, completedEpisodes: List<Int>) {
        bookmarkRepo.setBookmark(
            bookId = bookId,
            completedEpisodes = completedEpisodes
        )
    }

}
