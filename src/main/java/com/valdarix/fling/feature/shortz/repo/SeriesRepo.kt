/*
 * Serves shortz series and collections for the current language from the local database and joins
 * them with the signed-in user's bookmarks. Two shared flows reload when the language changes or
 * when their refresh signal fires, and the init block raises those signals on local database
 * updates. The public methods combine the shared flows with the bookmark flow, so callers share a
 * single load rather than querying the database each time.
 */
package com.valdarix.fling.feature.shortz.repo

import android.util.Log
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.localdb.LocalDbDataType
import com.valdarix.fling.repository.FlingRepoSettings
import com.valdarix.fling.shortz.entity.CollectionWithSeries
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import com.valdarix.fling.utils.raiseRefresh
import com.valdarix.fling.utils.refreshSignal
import com.valdarix.fling.utils.toSingleLazyFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Singleton
class SeriesRepo @Inject constructor(
    val firebaseRepo: FirebaseShortzRepo,
    val bookmarkRepo: ShortzBookmarkRepo,
    private val flingLocalDb: FlingLocalDb,
    private val localeUseCase: LocaleUseCase,
) {
    private val seriesRefreshSignal = refreshSignal()
    private val collectionsRefreshSignal = refreshSignal()

    /**
     * Routes local database update signals to the matching refresh signal and ignores other data
     * types.
     */
    init {
        // Collected in the shared data scope, so this routing lasts as long as that scope and not
        // as long as any one subscriber.
        flingLocalDb.dataUpdateSignal.onEach {
            when (it) {
                LocalDbDataType.ShortzSeries -> seriesRefreshSignal.raiseRefresh()
                LocalDbDataType.ShortzCollections -> collectionsRefreshSignal.raiseRefresh()
                else -> {}
            }
        }.launchIn(FlingRepoSettings.dataCollectScope)
    }

    // Series of the current language, keyed by series id
    private val allSeriesFlow: SharedFlow<Map<String, ShortzSeriesPdo>> = localeUseCase.languageCodeFlow
        .combine(seriesRefreshSignal) { languageCode, _ ->
        Log.v("SeriesRepo", "load All Series")
        // Runs again on a language change and on a series update of the local database.
        val seriesList: List<ShortzSeriesPdo> = flingLocalDb.loadAllSeries(languageCode)
        Log.v("SeriesRepo", "All Series loaded")
        // associateBy keeps the load order, so map values follow the order the database returned;
        // if two series share an id, the later one wins.
        seriesList.associateBy { it.id }
    }.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    /**
     * Collections of the current language, reloaded the same way as the series map but on the
     * collections signal.
     */
    private val allCollectionsFlow: SharedFlow<List<ShortzCollectionPdo>> = localeUseCase.languageCodeFlow
        .combine(collectionsRefreshSignal) { languageCode, _ ->
        flingLocalDb.loadAllShortzCollections(languageCode)
    }.toSingleLazyFlow(FlingRepoSettings.dataCollectScope)

    /**
     * Returns the shared flow itself, so every caller sees the same loaded map.
     */
    fun loadAllSeries(): Flow<Map<String, ShortzSeriesPdo>> = allSeriesFlow

    fun loadSeriesCollections(): Flow<List<CollectionWithSeries>> {
        return allCollectionsFlow.combine(
            getSeriesWithBookmark()
        ) { collections, seriesWithBookmark ->
            val seriesById = seriesWithBookmark.associateBy { it.series.id }
            // Each collection lists its series by id; ids with no loaded series are dropped and
            // the rest keep the collection's order, e.g. seriesIds [a, b, c] with only a and c
            // loaded gives [a, c].
            collections.map { collection ->
                CollectionWithSeries(collection, collection.seriesIds.mapNotNull { seriesById[it] })
            }
        }
    }

    /**
     * Emits null while the id is not among the loaded series, for example a series of another
     * language.
     */
    fun loadSeries(seriesId: String): Flow<SeriesWithBookmark?> {
        return getSeriesWithBookmark().map { list ->
            list.firstOrNull { it.series.id == seriesId }
        }
    }

    /**
     * Pairs each series with the bookmark of the same id, or null when the user has none; it
     * searches the bookmark list once per series.
     */
    fun getSeriesWithBookmark(): Flow<List<SeriesWithBookmark>> {
        return combine(
            allSeriesFlow,
            bookmarkRepo.allShortzBookmarksFlow
        ) { seriesMap, bookmarks ->
            seriesMap.values.map { series ->
                SeriesWithBookmark(series, bookmarks.firstOrNull { it.id == series.id })
            }
        }
    }

    /**
     * Same pairing as getSeriesWithBookmark, but series whose isPublic is false are left out
     * before pairing.
     */
    fun getPublicSeriesWithBookmark(): Flow<List<SeriesWithBookmark>> {
        return combine(
            allSeriesFlow,
            bookmarkRepo.allShortzBookmarksFlow
        ) { seriesMap, bookmarks ->
            seriesMap.values.filter { it.isPublic }.map { series ->
                SeriesWithBookmark(series, bookmarks.firstOrNull { it.id == series.id })
            }
        }
    }
}
