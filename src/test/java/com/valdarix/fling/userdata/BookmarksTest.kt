/*
 * Drives the graph's FlingBookmarkRepo through BookmarkUseCase and reads it back through its
 * flows, waiting with await because saves land asynchronously. The first test checks that each
 * kind of save writes only its own fields into one bookmark and how started books are ordered. The
 * second signs the user out and in to check reloading and a signed-out save.
 */
package com.valdarix.fling.userdata

import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.usecase.BookmarkUseCase
import com.valdarix.fling.graph
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.AuthUser
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.firebase.FirebaseUserRepo
import com.valdarix.fling.repository.pdo.BookmarkPdo
import com.valdarix.fling.repository.pdo.TextBookProgressPositionPdo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BookmarksTest {

    private val repo by lazy { graph<FlingBookmarkRepo>() }
    private val bookmarks by lazy { BookmarkUseCase(repo) }

    @Test
    fun savesWriteOnlyTheirFieldsAndStartedBooksComeNewestFirst() {
        // An audio save at 10 s. glass-harbor below is only liked, and the last assertion shows it
        // does not count as started.
        bookmarks.setBookmark(EpisodeId("night-archive", 1), false, 10f, "audio", 0f)
        bookmarks.setBookmark("glass-harbor", liked = true)
        repo.getAllBookmarksFlow().await { it.size == 2 }
        // Keeps the audio saves at least 10 ms apart, so salt-road's later set date can sort it
        // ahead of night-archive.
        Thread.sleep(10)
        bookmarks.setBookmark(EpisodeId("salt-road", 2), false, 42f, "audio", 0.3f)
        repo.getBookmarkFlow("salt-road").await { it != null }
        // The text save at text chapter 4 and 0.35 also sets chapter to 4 and progress to 0.35,
        // replacing the audio save's 2 and 0.3, while its 42 s remain.
        bookmarks.setBookmark(EpisodeId("salt-road", 0), TextBookProgressPositionPdo(4, 0.35f), false, "text")
        bookmarks.setBookmark("salt-road", liked = true)
        bookmarks.setBookmark("salt-road", voice = "v2")
        bookmarks.setBookmarkPurchased("salt-road", true)
        bookmarks.setBookmark("salt-road", unlockedChapters = listOf(1, 2), unlockedTextEpisodes = listOf(3))
        bookmarks.setBookmarkCompleteEpisodes("salt-road", listOf(1))
        // Each later save lands on its own, so the wait checks one field per save before
        // comparing.
        val saved = repo.getBookmarkFlow("salt-road").await {
            it!!.textChapter == 4 && it.liked && it.selectedVoice != null && it.purchased &&
                it.unlockedChapters != null && it.completedEpisodes != null
        }!!
        val expected = BookmarkPdo(
            id = "salt-road", chapter = 4, seconds = 42f, unlockedChapters = listOf(1, 2),
            unlockedTextEpisodes = listOf(3), completedEpisodes = listOf(1), liked = true, setDate = saved.setDate,
            textChapter = 4, textPercentage = 0.35f, progress = 0.35f, lastActiveFrom = "text", selectedVoice = "v2",
            purchased = true,
        )
        assertEquals(expected, saved)
        assertEquals(listOf("salt-road", "night-archive"), repo.getStartedBookIdsFlow().await())
    }

    @Test
    fun bookmarksLoadAfterSignInAndASaveWhileSignedOutIsDropped() {
        // Reading AuthRepo's private state flow lets the test sign out and back in. A user must
        // already be signed in, as the !! below needs.
        @Suppress("UNCHECKED_CAST")
        val auth = AuthRepo::class.java.getDeclaredField("_authUserState")
            .apply { isAccessible = true }.get(graph<AuthRepo>()) as MutableStateFlow<AuthUser?>
        val user = auth.value!!
        runBlocking {
            // Writes straight to the user store under the user's uid, naming only id and liked, so
            // the repo must load it on its own.
            graph<FirebaseUserRepo>().saveBookmark(user.uid, BookmarkPdo(id = "salt-road", liked = true), listOf("id", "liked"))
        }
        // First the cache read, then the server read.
        val loads = runBlocking { withTimeout(10_000) { repo.getAllBookmarksFlow().take(2).toList() } }
        assertEquals(listOf(true, true), loads.map { it["salt-road"]?.liked })

        auth.value = null
        repo.getAllBookmarksFlow().await { it.isEmpty() }
        bookmarks.setBookmarkPurchased("salt-road", true)
        runBlocking {
            withTimeout(10_000) {
                // Polls every 20 ms for the repo's log line starting with Dropping, giving up
                // after 10 s, so the save is handled before sign-in.
                while (ShadowLog.getLogsForTag("FlingBookmarkRepo").none { it.msg.startsWith("Dropping") }) delay(20)
            }
        }
        auth.value = user
        val loaded = repo.getBookmarkFlow("salt-road").await { it != null }!!
        // The liked bookmark reloads without the purchase, so the dropped save was never stored.
        assertFalse(loaded.purchased)
    }
}
