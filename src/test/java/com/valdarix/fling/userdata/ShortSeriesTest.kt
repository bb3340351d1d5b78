package com.valdarix.fling.userdata

import com.valdarix.fling.app
import com.valdarix.fling.feature.shortz.repo.FirebaseShortzRepo
import com.valdarix.fling.feature.shortz.repo.SeriesRepo
import com.valdarix.fling.feature.shortz.repo.ShortzBookmarkRepo
import com.valdarix.fling.feature.shortz.usecase.ShortzBookmarkUseCase
import com.valdarix.fling.graph
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.pdo.ShortzBookmarkPdo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        assertEquals(all.take(2), series.getPublicSeriesWithBookmark().await().map { it.series.id })
        val inCollection = series.loadSeriesCollections().await().single().series
        assertEquals(listOf("last-courier", "lighthouse-nights"), inCollection.map { it.series.id })

        val shortz = ShortzBookmarkUseCase(bookmarkRepo)
        val ref = EpisodeReference(1, 2)
        shortz.setBookmark("last-courier", 1, 3, 42f)
        shortz.saveUnlockedEpisode("last-courier", listOf(ref))
        shortz.saveViewedEpisode("last-courier", listOf(ref))
        val saved = series.loadSeries("last-courier").await {
            it?.bookmark?.run { episode == 3 && unlockedEpisodes.isNotEmpty() && viewedEpisodes.isNotEmpty() } == true
        }!!.bookmark!!
        val expected = ShortzBookmarkPdo(
            "last-courier", 1, 3, 42f, setDate = saved.setDate,
            unlockedEpisodes = listOf(ref), viewedEpisodes = listOf(ref),
        )
        assertEquals(expected, saved)
        assertNull(series.loadSeries("lighthouse-nights").await()!!.bookmark)
    }
}
