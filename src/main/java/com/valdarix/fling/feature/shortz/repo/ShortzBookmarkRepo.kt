/*
 * Keeps the signed-in user's shortz bookmarks as one shared flow and writes partial bookmark
 * updates through FirebaseShortzRepo. The bookmark list reloads when the auth user changes or when
 * refreshSignal emits. setBookmark launches each save in the repo's own scope, then emits
 * refreshSignal so that readers of allShortzBookmarksFlow and getBookmarkFlow see the saved
 * values.
 */
package com.valdarix.fling.feature.shortz.repo

import android.util.Log
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.utils.reportToCrashlyticsHandler
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.pdo.ShortzBookmarkPdo
import com.valdarix.fling.utils.flatMapLatestWithRefresh
import com.valdarix.fling.utils.toSingleLazyFlow
import com.google.firebase.Timestamp
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class ShortzBookmarkRepo @Inject constructor(
    private val shortzRepo: FirebaseShortzRepo,
    private val authRepo: AuthRepo,
) {
    /**
     * SupervisorJob keeps one failed save from cancelling the scope and with it the shared
     * bookmark flow and later saves.
     */
    private val dataCollectScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Has no replay, so an emit only reaches flows that are collecting at that moment.
     */
    private val refreshSignal = MutableSharedFlow<Boolean>()

    // Bookmarks of the signed-in user, reloaded on user change or refresh signal
    internal val allShortzBookmarksFlow: SharedFlow<List<ShortzBookmarkPdo>> =
        authRepo.authUserState.flatMapLatestWithRefresh(refreshSignal) { user ->
            user?.let { shortzRepo.loadShortzBookmarks(it.uid) } ?: emptyList()
        }.toSingleLazyFlow(dataCollectScope)

    /**
     * Emits null while the user has no bookmark for this series or no user is signed in.
     */
    fun getBookmarkFlow(seriesId: String): Flow<ShortzBookmarkPdo?> {
        return allShortzBookmarksFlow.map { list ->
            list.firstOrNull { it.id == seriesId }
        }
    }

    fun setBookmark(
        seriesId: String,
        season: Int? = null,
        episode: Int? = null,
        progressEpisode: Float? = null,
        liked: Boolean? = null,
        unlockedEpisodes: List<EpisodeReference>? = null,
        completedEpisodes: List<EpisodeReference>? = null,
        viewedEpisodes: List<EpisodeReference>? = null
    ) {
        // Omitted arguments get defaults here only to build the object; they are not named in
        // fieldsToUpdate below.
        val updateBookmark = ShortzBookmarkPdo(
            id = seriesId,
            season = season ?: 0,
            episode = episode ?: 0,
            progressEpisode = progressEpisode ?: 0f,
            liked = liked ?: false,
            setDate = Timestamp.now(),
            unlockedEpisodes = unlockedEpisodes ?: listOf(),
            completedEpisodes = completedEpisodes ?: listOf(),
            viewedEpisodes = viewedEpisodes ?: listOf()
        )

        // Only the fields that were passed are written
        val fieldsToUpdate = mutableListOf("id", "setDate")
        season?.let {
            fieldsToUpdate.add("season")
        }
        episode?.let {
            fieldsToUpdate.add("episode")
        }
        progressEpisode?.let {
            fieldsToUpdate.add("progressEpisode")
        }
        liked?.let {
            fieldsToUpdate.add("liked")
        }
        unlockedEpisodes?.let {
            fieldsToUpdate.add("unlockedEpisodes")
        }
        completedEpisodes?.let {
            fieldsToUpdate.add("completedEpisodes")
        }
        viewedEpisodes?.let {
            fieldsToUpdate.add("viewedEpisodes")
        }

        val handler = reportToCrashlyticsHandler("Failed to update shortz bookmark")
        dataCollectScope.launch(handler) {
            // The user is read when the coroutine runs, not when setBookmark is called; with no
            // user, the save and the refresh are both skipped.
            val userId = authRepo.authUserState.value?.uid ?: run {
                Log.w("ShortzBookmarkRepo", "Dropping save request because userId is null (shortz)")
                return@launch
            }
            shortzRepo.saveShortzBookmark(userId, updateBookmark, fieldsToUpdate)
            // Runs only after saveShortzBookmark returns; if it throws, the handler gets the error
            // and no refresh is emitted.
            refreshSignal.emit(true)
        }
    }
}
