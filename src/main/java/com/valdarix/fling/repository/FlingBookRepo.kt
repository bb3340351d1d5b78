/*
 * Loads books, categories and collections from the local database for the current content locale
 * and holds each list as a shared lazy flow in dataCollectScope. Each loader waits for a ready
 * auth state, then filters the list it loaded. Update signals from the local database raise a
 * refresh signal for one data type, and that reloads only the matching list. The public methods
 * combine these lists with bookmarks and the mature content level into grouped or per-book
 * results. Searches go to the backend once for each emitted locale.
 */
package com.valdarix.fling.repository

import android.util.Log
import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.api.pdo.ResponsePdo
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.MatureContentUseCase
import com.valdarix.fling.feature.localdbsync.LocalDbSync
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.firerepository.pdo.TextBookPdo
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.localdb.LocalDbDataType
import com.valdarix.fling.repository.FlingRepoSettings.Companion.dataCollectScope
import com.valdarix.fling.repository.api.FlingBackendApiService
import com.valdarix.fling.repository.firebase.FirebaseBookRepo
import com.valdarix.fling.repository.pdo.CollectionWithBooks
import com.valdarix.fling.repository.utils.toBookCategory
import com.valdarix.fling.utils.raiseRefresh
import com.valdarix.fling.utils.refreshSignal
import com.valdarix.fling.utils.toSingleLazyFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Primary interface for accessing book, category and collection data.
 * Data is loaded from the local database and combined with bookmarks and content settings.
 */
@Singleton
class FlingBookRepo @Inject constructor(
    private val fireBooks: FirebaseBookRepo,
    private val bookmarkRepo: FlingBookmarkRepo,
    matureContentUseCase: MatureContentUseCase,
    val remoteConfig: FlingRemoteConfig,
    private val appLocalStorage: AppLocalStorage,
    private val contentLocaleUseCase: LocaleUseCase,
    val apiService: FlingBackendApiService,
    val authRepo: AuthRepo,
    val localDbSync: LocalDbSync,
    val flingLocalDb: FlingLocalDb,
    val resources: AppResources,
) {
    /**
     * Each signal is combined with contentLocale below, so raising it reruns that loader with the
     * current locale even when the locale has not changed.
     */
    private val bookRefreshSignal = refreshSignal()
    private val categoriesRefreshSignal = refreshSignal()
    private val collectionsRefreshSignal = refreshSignal()
    init {
        // Maps each local database update to the refresh signal of its list; other data types are
        // ignored. Collection runs as long as dataCollectScope is active.
        flingLocalDb.dataUpdateSignal
            .onEach {
                when(it){
                    LocalDbDataType.Books -> bookRefreshSignal.raiseRefresh()
                    LocalDbDataType.Categories -> categoriesRefreshSignal.raiseRefresh()
                    LocalDbDataType.Collections -> collectionsRefreshSignal.raiseRefresh()
                    else -> {/*ignore*/}
                }
            }
            .launchIn(dataCollectScope)
    }
    /**
     * Every combined result below takes this level as an input, so a change in the level
     * recomputes those results.
     */
    private var matureContentFlow = matureContentUseCase.matureContentLevelFlow()

    /**
     * The three list flows all start from this one locale flow, so a locale change reloads books,
     * categories and collections.
     */
    private val contentLocale = contentLocaleUseCase.languageCodeFlow
        .toSingleLazyFlow(dataCollectScope)
    private val allBookFlow = contentLocale
        .combine(bookRefreshSignal) { locale, _ ->
            Log.v("FlingProfile","load All Books")
            // Suspends until the auth state passes allBookAuthReady. first throws
            // NoSuchElementException if the auth flow completes without a match.
            authRepo
                .authUserState
                .first { allBookAuthReady(it) }


            val allBooks = flingLocalDb.loadAllBooks(locale)
            Log.v("FlingProfile","books from db loaded")
            // Drops "ab_test_superbook" entries, wraps each book with an empty voices map and keys
            // it by id; if two books share an id, associateBy keeps the later one.
            allBooks
                .filter { it.status != "ab_test_superbook" }
                .map { BookWithVoicesPdo(it.id, bookPdo = it, bookVoicesPdo = emptyMap()) }
                .associateBy { it.id }
                .also { Log.v("FlingProfile","All Books loaded") }
        }.toSingleLazyFlow(dataCollectScope)
    private val allCatsFlow = contentLocale
        .combine(categoriesRefreshSignal) { locale, _ ->
            authRepo
                .authUserState
                .first { allCatsAuthReady(it) }
            // Keeps only categories with status "public", ordered by CategoryPdoComparator.
            flingLocalDb.loadAllCategories(locale)
                .filter { it.status == "public" }
                .sortedWith(CategoryPdoComparator())
        }.toSingleLazyFlow(dataCollectScope)
    private val allCollsFlow = contentLocale
        .combine(collectionsRefreshSignal) { locale, _ ->
            authRepo
                .authUserState
                .first { allCollsAuthReady(it) }
            // Keeps only collections with status "public"; the list keeps the order the database
            // returned.
            flingLocalDb.loadAllCollections(locale)
                .filter { it.status == "public"  }
        }.toSingleLazyFlow(dataCollectScope)

    /**
     * collectLatest cancels the running collector block when a new locale arrives and starts it
     * again with that locale.
     */
    fun keepDataSynced(){
        dataCollectScope.launch {
            contentLocale.collectLatest(keepDataSyncedCollector())
        }
    }


    /**
     * Works like keepDataSynced but with the re-sync collector; each call launches another
     * coroutine in dataCollectScope.
     */
    fun reSyncData(){
        dataCollectScope.launch {
            contentLocale.collectLatest(reSyncDataCollector())
        }
    }

    /**
     * Emits again whenever the category list or the mature content level changes.
     */
    fun loadCategories(mainOnly: Boolean = false, isOnboarding: Boolean? = null): Flow<List<BookCategory>> {
        return allCatsFlow.combine(matureContentFlow, loadCategoriesTransform(mainOnly, isOnboarding))
    }

    fun loadCategoriesMap(mainOnly: Boolean = false): Flow<Map<String, BookCategory>> {
        return allCatsFlow.combine(matureContentFlow, loadCategoriesMapTransform(mainOnly))
    }





    /**
     * Bookmarks drive the output: a bookmark whose id has no loaded book yields null from the let
     * below, and mapNotNull drops it.
     */
    fun allBookmarksWithBooks(): Flow<List<BookWithBookmark>> {
        return combine(
            bookmarkRepo.allBookmarksFlow,
            matureContentFlow,
            allCollsFlow,
            allCatsFlow,
            allBookFlow
        ) { bookmarks, maturity, colls, cats, books ->
            bookmarks.values.mapNotNull { bm ->
                val bookPdo = books[bm.id]
                // Null when there is no "new" collection or no book; only a true result counts as
                // facts, through the isFacts == true check below.
                val isFacts = colls.find { it.id == "new" }?.books?.contains(bookPdo?.id ?: "")
                // Category ids that match no loaded public category are skipped. For example, ids
                // [a, x] with only a loaded give one category.
                val bookCategories = bookPdo?.bookPdo?.categories?.mapNotNull { catId ->
                    cats.find { it.id == catId }?.toBookCategory(matureIcon = maturity)
                }
                bookPdo?.let {
                    BookWithBookmark(
                        it.bookPdo,
                        it.bookVoicesPdo,
                        bookCategories ?: listOf(),
                        bm,
                        maturity,
                        isFacts == true,
                        remoteConfig.abTests.voiceAb.groupValue
                    )
                }
            }.filter {
                // Keeps "public" and "soon" books; a "draft" book is dropped even if it is
                // bookmarked.
                it.status != "ab_test_superbook" && (it.status == "public" || it.status == "soon")
            }
        }
    }

    /**
     * An emission from any of the five inputs recomputes the whole map.
     */
    fun allBooksWithBookmarks(status: BooksStatus): Flow<Map<String, BookWithBookmark>> {
        return combine(
            allBookFlow,
            bookmarkRepo.allBookmarksFlow,
            matureContentFlow,
            allCollsFlow,
            allCatsFlow,
            allBooksWithBookmarksTransform(status, this)
        )
    }


    /**
     * Built on the public book map, so only public books can appear in the groups.
     */
    fun categoriesWithBooks(catId: String? = null, useBooksForNoobs: Boolean = false): Flow<List<BookGroup>> {
        return combine(
            allCatsFlow,
            allBooksWithBookmarks(BooksStatus.Public),
            matureContentFlow,
            categoriesWithBooksTransform(catId, useBooksForNoobs)
        )

    }


    fun categoriesWithUnreadBooks(catId: String? = null): Flow<List<BookGroup>> {
        return combine(
            allCatsFlow,
            allBooksWithBookmarks(BooksStatus.Public),
            matureContentFlow,
            categoriesWithUnreadBooksTransform(catId)
        )

    }


    fun categoriesWithNewBooks(catId: String? = null): Flow<List<BookGroup>> {
        return combine(
            allCatsFlow,
            allBooksWithBookmarks(BooksStatus.Public),
            matureContentFlow,
            categoriesWithNewBooksTransform(catId)
        )
    }


    /**
     * Narrows the grouped result for catId to a single group with categoryWithBooksTransform.
     */
    fun categoryWithBooks(catId: String): Flow<BookGroup> {
        return categoriesWithBooks(catId).transform(categoryWithBooksTransform(catId))
    }


    fun loadCollections(): Flow<List<CollectionPdo>> {
        return allCollsFlow
    }

    /**
     * Filters the public collections down to the one matching collectionId; the result type allows
     * null.
     */
    fun loadCollection(collectionId: String): Flow<CollectionPdo?> {
        return loadCollections().loadCollectionMap(collectionId)
    }
    fun loadBookCollections(): Flow<List<CollectionWithBooks>> {
        return allCollsFlow
            .combine(allBooksWithBookmarks(BooksStatus.Public), loadBookCollectionsTransform())

    }


    fun collectionWithBooks(collId: String, useBooksForNoobs: Boolean = false): Flow<BookGroup> {
        return allCollsFlow
            .combine(allBooksWithBookmarks(BooksStatus.Public), collectionWithBooksTransform(useBooksForNoobs, collId))
    }


    /**
     * Reuses loadBooks with a one-element list; the collector is given this flow collector to emit
     * the single result.
     */
    fun loadBook(bookId: String): Flow<BookWithBookmark?> {
        return flow {
            loadBooks(listOf(bookId))
                .collect(loadBookCollector(bookId, this))
        }
    }

    /**
     * Uses BooksStatus.All so non-public books can still be loaded by id; transformLatest drops
     * work on an older map when a newer one arrives.
     */
    fun loadBooks(bookIds: List<String>): Flow<List<BookWithBookmark>> {
        return allBooksWithBookmarks(BooksStatus.All)
            .transformLatest(loadBooksTransform(bookIds))
    }

    /**
     * Takes only the first snapshot of public books on the IO dispatcher; the result is an empty
     * list if the flow completes without emitting.
     */
    suspend fun loadBooks(): List<BookWithBookmark> {
        return withContext(Dispatchers.IO) {

            val allBooks = allBooksWithBookmarks(BooksStatus.Public)
                .firstOrNull()

            allBooks?.values?.toList() ?: listOf()
        }
    }


    /**
     * flowOn moves the upstream loading and grouping to the IO dispatcher.
     */
    fun loadCategoryGroups(): Flow<List<CategoryGroup>> {

        return loadCategoryGroupsMap(allBookFlow,this)
            .flowOn(Dispatchers.IO)
    }

    /** The book's text episodes in the content locale, and the next book of its series. */
    suspend fun loadTextBook(bookId: String): TextBookPdo =
        flingLocalDb.loadTextBook(bookId, contentLocale.first())

    /**
     * Returns null both when the id is absent and when reading the book flow throws, so callers
     * cannot tell these cases apart.
     */
    private suspend fun loadBookPdo(bookId: String, locale: String): BookWithVoicesPdo? {

        return try {
            allBookFlow.first()[bookId]
        } catch (ex : Exception){
            null
        }
    }

    /**
     * Runs the search again for each emitted locale; transformLatest cancels a search still
     * running for the previous locale.
     */
    suspend fun searchBooks(query: String): Flow<Response<ResponsePdo<List<BookCoverPdo>>>> {
        return contentLocale.transformLatest {
            emit(withContext(Dispatchers.IO){
                searchBooksResponse(query, it)
            })
        }
    }


    /**
     * Same locale-driven pattern as searchBooks, but it calls the tag search.
     */
    suspend fun searchBooksByTag(query: String): Flow<Response<ResponsePdo<List<BookCoverPdo>>>> {
        return contentLocale.transformLatest {
            emit(withContext(Dispatchers.IO){
                searchBooksByTagResponse(query, it)
            })
        }
    }
}
