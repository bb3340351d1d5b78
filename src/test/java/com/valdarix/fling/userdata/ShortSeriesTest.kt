/*
 * Builds SeriesRepo over FirebaseShortzRepo and ShortzBookmarkRepo. It checks how series are
 * listed, filtered and grouped, and that ShortzBookmarkUseCase writes merge into one series
 * bookmark. It also checks that a collector still observing sees a series again once the content
 * is synced anew.
 */
package com.valdarix.fling.userdata

import android.database.sqlite.SQLiteDatabase
import com.valdarix.fling.app
import com.valdarix.fling.feature.shortz.repo.FirebaseShortzRepo
import com.valdarix.fling.feature.shortz.repo.SeriesRepo
import com.valdarix.fling.feature.shortz.repo.ShortzBookmarkRepo
import com.valdarix.fling.feature.shortz.usecase.ShortzBookmarkUseCase
import com.valdarix.fling.graph
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.pdo.ShortzBookmarkPdo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortSeriesTest {

    @Test
    fun seriesCollectionsAndSavedEpisodes() {
        val bookmarkRepo = ShortzBookmarkRepo(FirebaseShortzRepo(app), graph())
        val series = SeriesRepo(FirebaseShortzRepo(app), bookmarkRepo, graph(), graph())
        val all = listOf("lighthouse-nights", "last-courier", "pilot-cut")
        assertEquals(all, series.loadAllSeries().await().keys.toList())
        assertEquals(all, series.getSeriesWithBookmark().await().map { it.series.id })
        // pilot-cut is left out of the public list.
        assertEquals(all.take(2), series.getPublicSeriesWithBookmark().await().map { it.series.id })
        val inCollection = series.loadSeriesCollections().await().single().series
        // The collection keeps its own order, not the order of all series.
        assertEquals(listOf("last-courier", "lighthouse-nights"), inCollection.map { it.series.id })

        val shortz = ShortzBookmarkUseCase(bookmarkRepo)
        val ref = EpisodeReference(1, 2)
        shortz.setBookmark("last-courier", 1, 3, 42f)
        shortz.saveUnlockedEpisode("last-courier", listOf(ref))
        shortz.saveViewedEpisode("last-courier", listOf(ref))
        // The three writes land separately, so the wait needs the episode and both lists before
        // comparing.
        val saved = series.loadSeries("last-courier").await {
            it?.bookmark?.run { episode == 3 && unlockedEpisodes.isNotEmpty() && viewedEpisodes.isNotEmpty() } == true
        }!!.bookmark!!
        val expected = ShortzBookmarkPdo(
            "last-courier", 1, 3, 42f, setDate = saved.setDate,
            unlockedEpisodes = listOf(ref), viewedEpisodes = listOf(ref),
        )
        assertEquals(expected, saved)
        // Saving for last-courier gives lighthouse-nights no bookmark.
        assertNull(series.loadSeries("lighthouse-nights").await()!!.bookmark)
    }

    @Test
    fun seriesReloadWhenTheContentIsSyncedAgain() {
        // Loads the series through the local database first, so fling_content.db is in place
        // before it is opened directly.
        runBlocking { graph<FlingLocalDb>().loadAllSeries("en") }
        // Deleting pilot-cut straight through SQLite leaves the database out of step with the
        // synced content.
        SQLiteDatabase.openDatabase(app.getDatabasePath("fling_content.db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("DELETE FROM shortz_series WHERE id = ?", arrayOf("pilot-cut")) }
        val series = SeriesRepo(FirebaseShortzRepo(app), ShortzBookmarkRepo(FirebaseShortzRepo(app), graph()), graph(), graph())
        // A screen that keeps observing the series sees the reloaded content.
        val observer = series.loadAllSeries().launchIn(CoroutineScope(Dispatchers.Default))
        // The fresh repo reads the database as edited, without pilot-cut.
        assertEquals(listOf("lighthouse-nights", "last-courier"), series.loadAllSeries().await().keys.toList())
        graph<FlingBookRepo>().reSyncData()
        // Waiting until pilot-cut is back shows that the re-sync reloads the series flow.
        series.loadAllSeries().await { "pilot-cut" in it }
        // Cancelling stops the collector started on Dispatchers.Default, which would otherwise
        // outlive the test.
        observer.cancel()
    }
}
