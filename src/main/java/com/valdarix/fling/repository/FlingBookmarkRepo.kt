/*
 * Keeps the signed-in user's bookmarks as one shared map keyed by book id and derives per-book and
 * started-book views from it. The map re-runs whenever the auth state or the refresh signal
 * changes: it emits the cached bookmarks first and then, unless the run came from a refresh, the
 * result of a second load without the cache source. setBookmark builds a full BookmarkPdo but
 * lists only the fields whose arguments were given. It then saves on the IO scope and raises the
 * refresh signal, so the shared map re-reads the cache. Saves requested while signed out are
 * dropped.
 */
package com.valdarix.fling.repository

import android.util.Log

import com.valdarix.fling.repository.firebase.FirebaseUserRepo
import com.valdarix.fling.repository.pdo.BookTimelinePositionPdo
import com.valdarix.fling.repository.pdo.BookmarkPdo
import com.valdarix.fling.repository.pdo.TextBookProgressPositionPdo
import com.valdarix.fling.repository.utils.reportToCrashlyticsHandler
import com.valdarix.fling.utils.raiseRefresh
import com.valdarix.fling.utils.refreshSignal
import com.valdarix.fling.utils.toSingleLazyFlow
import com.google.firebase.Timestamp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Source

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * As a singleton, all callers in the injection component share one scope, one refresh signal and
 * one bookmark map.
 */
@Singleton
class FlingBookmarkRepo @Inject constructor(
    private val fireUser: FirebaseUserRepo,
    private val authRepo: AuthRepo,
) {
    /**
     * The SupervisorJob keeps one failed save from cancelling the scope, which also hosts the
     * shared bookmark flow.
     */
    private val dataCollectScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Each value is paired with the latest auth user in combineTransform, and a true value limits
     * that run to a cache read.
     */
    private val refreshSignal: MutableSharedFlow<Boolean> = refreshSignal()

    internal val allBookmarksFlow: SharedFlow<Map<String, BookmarkPdo>> =
        combineTransform(authRepo.authUserState, refreshSignal) { user, refresh ->
            val userId = user?.uid
            // With no user, the empty map makes getStartedBookIdsFlow give an empty list and
            // getBookmarkFlow give null.
            if (userId == null) {
                // Signed out, so clear
                emit(emptyMap<String, BookmarkPdo>())
                return@combineTransform
            }
            try {
                // associateBy keeps the last bookmark for a repeated id. If the cache read fails,
                // nothing is emitted and the run still goes on to the fresh load.
                emit(fireUser.loadBookmarks(userId, Source.CACHE).associateBy { it.id })
            } catch (e: FirebaseFirestoreException) {
                Log.e("FlingBookmarkRepo", "Failed to load bookmarks from cache", e)
                FirebaseCrashlytics.getInstance().recordException(
                    Exception(
                        "Failed to load bookmarks from cache ($userId)",
                        e
                    )
                )
            }
            // A refresh only re-reads the cache
            if (refresh) return@combineTransform
            // If this load fails, the cache result stays as the latest emission for this run.
            try {
                emit(fireUser.loadBookmarks(userId).associateBy { it.id })
            } catch (e: FirebaseFirestoreException) {
                Log.e("FlingBookmarkRepo", "Failed to load fresh bookmarks", e)
                FirebaseCrashlytics.getInstance().recordException(
                    Exception(
                        "Failed to load fresh bookmarks ($userId)",
                        e
                    )
                )
            }
        }.toSingleLazyFlow(dataCollectScope)

    fun getAllBookmarksFlow(): Flow<Map<String, BookmarkPdo>> = allBookmarksFlow

    /**
     * For example, a bookmark at 0.5% overall progress in chapter 1 is left out, one at 2% in
     * chapter 1 is kept, and any bookmark in chapter 2 or later is kept. Results are ordered
     * newest first by updatedTime, or by setDate when updatedTime is null.
     */
    fun getStartedBookIdsFlow(): Flow<List<String>> =
        allBookmarksFlow.map { allBookmarks ->
            if (allBookmarks.isEmpty())
                return@map emptyList()

            allBookmarks
                .values
                .filter { bookmark ->
                    bookmark.getOverallProgressPercent() > .01f
                            || bookmark.chapter > 1
                }
                .sortedByDescending { bookmark -> bookmark.updatedTime ?: bookmark.setDate }
                .map { bookmark -> bookmark.id }
        }

    /**
     * Emits null when the book has no bookmark or the user is signed out.
     */
    fun getBookmarkFlow(bookId: String): Flow<BookmarkPdo?> =
        allBookmarksFlow.map { allBookmarks -> allBookmarks[bookId] }

    /**
     * Requested ids without a bookmark are simply absent from the result map.
     */
    fun getBookmarksFlow(bookIds: List<String>): Flow<Map<String, BookmarkPdo>> =
        allBookmarksFlow.map { allBookmarks -> allBookmarks.filterKeys { it in bookIds } }

    /**
     * A null argument leaves that field's name out of fieldsToUpdate, so the default put into the
     * BookmarkPdo for it (0, false or "audio") is not listed for the save.
     */
    fun setBookmark(
        bookId: String,
        timelinePos: BookTimelinePositionPdo? = null,
        viewed: Boolean? = null,
        liked: Boolean? = null,
        unlockedChapters: List<Int>? = null,
        unlockedJourneyImages: Map<String, List<Int>>? = null,
        unlockedSectionSeries: Map<String, List<Int>>? = null,
        unlockedTextEpisodes: List<Int>? = null,
        completedEpisodes: List<Int>? = null,
        completed: Boolean? = null,
        textProgress: TextBookProgressPositionPdo? = null,
        lastActiveFrom: String? = null,
        progress: Float? = null,
        chapter: Int? = null,
        selectedVoice: String? = null,
        purchased: Boolean? = null,
    ) {
        // completedDate is set only when completed is true, so passing false lists completed but
        // leaves completedDate out.
        val bookmark = BookmarkPdo(
            id = bookId,
            chapter = chapter ?: 0,
            seconds = timelinePos?.time ?: 0f,
            unlockedChapters = unlockedChapters,
            unlockedJourneys = unlockedJourneyImages,
            unlockedSeries = unlockedSectionSeries,
            unlockedTextEpisodes = unlockedTextEpisodes,
            completedEpisodes = completedEpisodes,
            viewed = viewed ?: false,
            liked = liked ?: false,
            completed = completed ?: false,
            setDate = Timestamp.now(),
            textChapter = textProgress?.chapter ?: 0,
            textPercentage = textProgress?.progress ?: 0f,
            progress = progress ?: 0f,
            lastActiveFrom = lastActiveFrom ?: "audio",
            selectedVoice = selectedVoice,
            purchased = purchased ?: false,
            completedDate = if (completed == true) Timestamp.now() else null,
        )

        // Always include ID and setDate
        val fieldsToUpdate = mutableListOf(BookmarkPdo::id.name, BookmarkPdo::setDate.name)

        // Only the time of the timeline position is kept, stored as seconds.
        if (timelinePos != null) fieldsToUpdate.add(BookmarkPdo::seconds.name)
        if (viewed != null) fieldsToUpdate.add(BookmarkPdo::viewed.name)
        if (liked != null) fieldsToUpdate.add(BookmarkPdo::liked.name)
        if (unlockedChapters != null) fieldsToUpdate.add(BookmarkPdo::unlockedChapters.name)
        if (unlockedJourneyImages != null) fieldsToUpdate.add(BookmarkPdo::unlockedJourneys.name)
        if (unlockedSectionSeries != null) fieldsToUpdate.add(BookmarkPdo::unlockedSeries.name)
        if (unlockedTextEpisodes != null) fieldsToUpdate.add(BookmarkPdo::unlockedTextEpisodes.name)
        if (completedEpisodes != null) fieldsToUpdate.add(BookmarkPdo::completedEpisodes.name)
        // One textProgress argument lists two stored fields, the chapter and the percentage.
        if (textProgress != null) fieldsToUpdate.addAll(listOf(BookmarkPdo::textChapter.name, BookmarkPdo::textPercentage.name))
        if (completed != null) fieldsToUpdate.add(BookmarkPdo::completed.name)
        if (progress != null) fieldsToUpdate.add(BookmarkPdo::progress.name)
        if (chapter != null) fieldsToUpdate.add(BookmarkPdo::chapter.name)
        if (lastActiveFrom != null) fieldsToUpdate.add(BookmarkPdo::lastActiveFrom.name)
        if (selectedVoice != null) fieldsToUpdate.add(BookmarkPdo::selectedVoice.name)
        if (purchased != null) fieldsToUpdate.add(BookmarkPdo::purchased.name)

        // This keys off the built bookmark, so it is listed only when completed was true.
        if (bookmark.completedDate != null) fieldsToUpdate.add(BookmarkPdo::completedDate.name)

        // The save runs asynchronously and the caller returns at once, so failures reach only the
        // Crashlytics handler. The user id is read when the coroutine runs, not when setBookmark
        // was called.
        dataCollectScope.launch(reportToCrashlyticsHandler("Failed to update bookmark")) {
            val userId = authRepo.authUserState.value?.uid
            if (userId == null) {
                Log.w("FlingBookmarkRepo", "Dropping save request because userId is null")
            } else {
                fireUser.saveBookmark(
                    userId = userId,
                    bookmark = bookmark,
                    fieldsToUpdate = fieldsToUpdate
                )

                // This is reached only if saveBookmark did not throw. The refresh makes the shared
                // map re-read the cache instead of loading from the server again.
                refreshSignal.raiseRefresh()
            }
        }
    }
}
