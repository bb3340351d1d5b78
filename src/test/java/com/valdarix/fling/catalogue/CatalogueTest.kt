/*
 * Tests the book repository's catalogue queries against the local content database and the backend
 * search, plus the Media3 download path. Flows are read with await, which takes the first matching
 * value within ten seconds. latestOf instead keeps collecting on an IO scope, so a test can wait
 * for a later value after a locale change or a database update signal. The scope is cancelled
 * after each test, which stops those collectors.
 */
package com.valdarix.fling.catalogue

import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import com.valdarix.fling.app
import com.valdarix.fling.di.AppDep
import com.valdarix.fling.feature.cdn.ContentUriResolver
import com.valdarix.fling.feature.download.UnifiedDownloadManager
import com.valdarix.fling.graph
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.localdb.LocalDbDataType
import com.valdarix.fling.repository.BooksStatus
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    private val repo by lazy { graph<FlingBookRepo>() }
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun stopCollecting() = scope.cancel()

    /**
     * Blocks the test thread; if no value matches within 10 000 ms, withTimeout throws and the
     * test fails.
     */
    private fun <T> Flow<T>.await(until: (T) -> Boolean = { true }): T =
        runBlocking { withTimeout(10_000) { first(until) } }

    /** The latest value of [flow], collected until the test ends. */
    private fun <T> latestOf(flow: Flow<T>) =
        MutableStateFlow<T?>(null).also { latest -> scope.launch { flow.collect { latest.value = it } } }

    /**
     * A copy of the current configuration with only the locale changed is handed to the
     * application as a configuration change.
     */
    private fun setLocale(language: String) =
        app.onConfigurationChanged(Configuration(app.resources.configuration).apply { setLocale(Locale(language)) })

    /** Saves bookmarks and waits until the repo reads them back. */
    private fun bookmark(vararg ids: String, progress: Float = 0f) {
        val bookmarks = graph<FlingBookmarkRepo>()
        ids.forEach { bookmarks.setBookmark(it, progress = progress) }
        // Blocks until the bookmark map read back from the repo holds every id, so later queries
        // see them.
        bookmarks.getAllBookmarksFlow().await { it.keys.containsAll(ids.toList()) }
    }

    @Test
    fun booksWithBookmarksOfTheCurrentLocale() {
        bookmark("salt-road", progress = .5f)
        val public = repo.allBooksWithBookmarks(BooksStatus.Public).await()
        // Public books come in this fixed order whether or not they have a bookmark.
        assertEquals(listOf("salt-road", "winter-orchard", "night-archive", "glass-harbor"), public.keys.toList())
        assertEquals(.5f, public.getValue("salt-road").bookmark?.progress)
        assertNull(public.getValue("night-archive").bookmark)
        // loadBooks returns the same public books in the same order as the bookmark map.
        assertEquals(public.keys.toList(), runBlocking { repo.loadBooks() }.map { it.id })
        // Every loaded book is reachable by id, but never the A/B test book.
        assertEquals(public.keys + "unlisted-draft", repo.allBooksWithBookmarks(BooksStatus.All).await().keys)
        val byIds = repo.loadBooks(listOf("night-archive", "super-book", "unlisted-draft")).await()
        // The excluded super-book is dropped, while unlisted-draft, absent from the public list,
        // is still returned by id.
        assertEquals(listOf("night-archive", "unlisted-draft"), byIds.map { it.id })
        assertNull(repo.loadBook("super-book").await())

        val book = latestOf(repo.loadBook("salt-road"))
        book.await { it?.title == "The Salt Road" }
        // The same collected flow re-emits the title in Spanish after the locale change.
        setLocale("es")
        book.await { it?.title == "El camino de la sal" }
    }

    @Test
    fun aDbUpdateSignalReloadsOnlyItsOwnKind() {
        val books = latestOf(repo.allBooksWithBookmarks(BooksStatus.Public))
        books.await { it != null }
        // Editing the tables directly changes nothing the repo shows until the matching update
        // signal is emitted.
        app.openOrCreateDatabase("fling_content.db", 0, null).use {
            it.execSQL("UPDATE books SET title = 'Renamed' WHERE id = 'salt-road'")
            it.execSQL("UPDATE categories SET title = 'Renamed' WHERE id = 'romance'")
        }
        val db = graph<FlingLocalDb>()
        @Suppress("UNCHECKED_CAST")
        val updates = db.javaClass.getDeclaredField("updates").apply { isAccessible = true }.get(db)
            as MutableSharedFlow<LocalDbDataType>

        runBlocking { updates.emit(LocalDbDataType.Books) }
        // Only books were reloaded, so the category keeps its old title Romance until the
        // Categories signal below.
        val renamed = books.await { it?.get("salt-road")?.title == "Renamed" }!!.getValue("salt-road")
        assertEquals("Romance", renamed.categories.first().title)
        runBlocking { updates.emit(LocalDbDataType.Categories) }
        books.await { it?.get("salt-road")?.categories?.first()?.title == "Renamed" }
    }

    @Test
    fun publicCategoriesInDisplayOrderAndTheirGroups() {
        assertEquals(listOf("romance", "mystery", "adventure"), repo.loadCategories().await().map { it.id })
        // mainOnly drops adventure and isOnboarding = false keeps only adventure, so the two
        // filters split the three categories.
        assertEquals(listOf("romance", "mystery"), repo.loadCategories(mainOnly = true).await().map { it.id })
        assertEquals(listOf("adventure"), repo.loadCategories(isOnboarding = false).await().map { it.id })
        assertEquals(setOf("romance", "mystery"), repo.loadCategoriesMap(mainOnly = true).await().keys)
        val groups = repo.loadCategoryGroups().await().associate { it.category.id to it.books.map { book -> book.id } }
        assertEquals(listOf("salt-road", "winter-orchard"), groups["romance"])
        assertEquals(listOf("night-archive", "glass-harbor"), groups["mystery"])
    }

    @Test
    fun categoryShelves() {
        bookmark("salt-road", progress = .5f)
        val shelves = repo.categoriesWithBooks().await()
        assertEquals(listOf("romance", "mystery", "adventure"), shelves.map { it.id })
        assertEquals(listOf("salt-road", "winter-orchard"), shelves[0].books.map { it.id })
        // With useBooksForNoobs the adventure shelf holds only salt-road.
        assertEquals(listOf("salt-road"), repo.categoriesWithBooks("adventure", useBooksForNoobs = true).await().single().books.map { it.id })
        // salt-road, bookmarked at half progress, is left out of the unread romance shelf.
        assertEquals(listOf("winter-orchard"), repo.categoriesWithUnreadBooks("romance").await().single().books.map { it.id })
        assertEquals(listOf("night-archive"), repo.categoriesWithNewBooks("mystery").await().single().books.map { it.id })
        val mystery = repo.categoryWithBooks("mystery").await()
        assertEquals("Mystery", mystery.category?.title)
        assertEquals(listOf("night-archive", "glass-harbor"), mystery.books.map { it.id })
    }

    @Test
    fun publicCollectionsWithTheirBooks() {
        assertEquals(listOf("featured", "new"), repo.loadCollections().await().map { it.id })
        assertEquals("Fact-based stories", repo.loadCollection("new").await()?.title)
        // An id outside the public collections gives null rather than an error.
        assertNull(repo.loadCollection("retired").await())
        val featured = repo.loadBookCollections().await().first { it.collection.id == "featured" }
        assertEquals(listOf("night-archive", "salt-road", "glass-harbor"), featured.books.map { it.id })
        val shelf = repo.collectionWithBooks("featured", useBooksForNoobs = true).await()
        // The useBooksForNoobs flag narrows featured to salt-road while keeping its title.
        assertEquals("Featured" to listOf("salt-road"), shelf.title to shelf.books.map { it.id })
    }

    @Test
    fun bookmarkedBooksWithCategoriesAndFactsFlag() {
        // Of the five bookmarked ids, only the two public catalogue books come back; super-book,
        // unlisted-draft and the unknown id are left out, and isFacts is true only for
        // winter-orchard.
        bookmark("winter-orchard", "night-archive", "super-book", "unlisted-draft", "unknown-book")
        val books = repo.allBookmarksWithBooks().await()
        assertEquals(mapOf("winter-orchard" to true, "night-archive" to false), books.associate { it.id to it.isFacts })
        assertEquals(listOf("Mystery", "Adventure"), books.first { it.id == "night-archive" }.categories.map { it.title })
    }

    @Test
    fun searchThroughTheBackend() {
        val byTag = runBlocking { repo.searchBooksByTag("desert") }.await()
        assertEquals(listOf("salt-road"), byTag.body()?.data?.map { it.id })
        val refused = runBlocking { repo.searchBooks(" ") }.await()
        // A blank query is answered with HTTP 400 and the response carries no body.
        assertEquals(400 to null, refused.code() to refused.body())

        // The search flow is kept open so the locale change can re-emit its results.
        val found = latestOf(runBlocking { repo.searchBooks("sal") })
        found.await { it?.body()?.data?.map { book -> book.title } == listOf("The Salt Road") }
        setLocale("es")
        found.await { it?.body()?.data?.map { book -> book.title } == listOf("El camino de la sal") }
    }

    @Test
    fun downloadsLandInTheMedia3CacheAndIndex() {
        // A validated network, the download manager's default requirement.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val downloads = AppDep().provideUnifiedDownloadManager(app, ContentUriResolver())
        // Building the manager opens a SimpleCache on the download directory, which locks that
        // folder.
        assertTrue(SimpleCache.isCacheFolderLocked(UnifiedDownloadManager.getDownloadDirectory(app)))
        val url = System.getProperty("fling.backendUrl") + "books/search?query=salt&locale=en"
        downloads.exoDownloadManager.addDownload(DownloadRequest.Builder("salt-road", Uri.parse(url)).build())
        // The manager starts paused; a download service resumes it.
        downloads.exoDownloadManager.resumeDownloads()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls the download index while the main looper runs, failing after ten seconds.
        while (downloads.exoDownloadManager.downloadIndex.getDownload("salt-road")?.state != Download.STATE_COMPLETED) {
            check(System.currentTimeMillis() < deadline) { "download not completed" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // The request sets no custom cache key, so Media3 stores the content under the URL string;
        // C.LENGTH_UNSET asks for the cached bytes up to the end.
        assertTrue(downloads.exoDownloadCache.getCachedBytes(url, 0, C.LENGTH_UNSET.toLong()) > 0)
    }
}
