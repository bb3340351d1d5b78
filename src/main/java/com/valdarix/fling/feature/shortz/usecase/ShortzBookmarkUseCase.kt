/*
 * Forwards series bookmark reads and writes unchanged to the injected repository, exposing its
 * shared flow of all bookmarks and mapping each setter onto one repository setBookmark call.
 */
package com.valdarix.fling.feature.shortz.usecase

import com.valdarix.fling.feature.shortz.repo.ShortzBookmarkRepo
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.pdo.ShortzBookmarkPdo
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class ShortzBookmarkUseCase @Inject constructor(private val bookmarkRepo: ShortzBookmarkRepo) {

  /**
   * Same SharedFlow the repository holds, read once at construction.
   */
  val allBookMarks: SharedFlow<List<ShortzBookmarkPdo>> = bookmarkRepo.allShortzBookmarksFlow

  fun setBookmark(
    seriesId: String,
    season: Int,
    episode: Int,
    progressEpisode: Float
  ) =
    bookmarkRepo.setBookmark(seriesId, season, episode, progressEpisode)


  /**
   * Only seriesId and the viewed list are passed, by name.
   */
  fun saveViewedEpisode(seriesId: String,  episodes: List<EpisodeReference>) =
    bookmarkRepo.setBookmark(seriesId=seriesId, viewedEpisodes = episodes)

  fun saveUnlockedEpisode(seriesId: String,  episodes: List<EpisodeReference>) =
    bookmarkRepo.setBookmark(seriesId=seriesId, unlockedEpisodes = episodes)

}
