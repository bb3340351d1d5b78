package com.valdarix.fling.repository

import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.api.pdo.ResponsePdo
import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.domain.usecase.MatureContentLevel
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.repository.pdo.BookmarkPdo
import com.valdarix.fling.repository.pdo.CollectionWithBooks
import com.valdarix.fling.repository.utils.toBookCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import retrofit2.Response

// Helpers of FlingBookRepo: the auth gates, the joins its flows are combined with, and its calls to
// the local database sync and the backend.

private const val STATUS_PUBLIC = "public"
private const val STATUS_SOON = "soon"

/** Id of the collection whose books are fact-based ("isFacts"). */
private const val FACTS_COLLECTION_ID = "new"

private fun isListed(status: String) = status == STATUS_PUBLIC || status == STATUS_SOON

/** Books load once a user is signed in. */
internal fun <U> allBookAuthReady(user: U?): Boolean = user != null

/** Categories load once a user is signed in. */
internal fun <U> allCatsAuthReady(user: U?): Boolean = user != null

/** Collections load once a user is signed in. */
internal fun <U> allCollsAuthReady(user: U?): Boolean = user != null

/** Syncs the local database for each content locale. */
internal fun FlingBookRepo.keepDataSyncedCollector(): suspend (String) -> Unit = { locale ->
    localDbSync.sync(locale, force = false)
}

/** Reloads the local database for the content locale even when it is current. */
internal fun FlingBookRepo.reSyncDataCollector(): suspend (String) -> Unit = { locale ->
    localDbSync.sync(locale, force = true)
}

/** Main categories only if [mainOnly]; onboarding or non-onboarding ones when [isOnboarding] is set. */
internal fun loadCategoriesTransform(
    mainOnly: Boolean,
    isOnboarding: Boolean?,
): suspend (List<CategoryPdo>, MatureContentLevel) -> List<BookCategory> = { cats, maturity ->
    cats.filter { (!mainOnly || it.isMain) && (isOnboarding == null || it.isOnboarding == isOnboarding) }
        .map { it.toBookCategory(matureIcon = maturity) }
}

internal fun loadCategoriesMapTransform(
    mainOnly: Boolean,
): suspend (List<CategoryPdo>, MatureContentLevel) -> Map<String, BookCategory> = { cats, maturity ->
    loadCategoriesTransform(mainOnly, null)(cats, maturity).associateBy { it.id }
}

/**
 * Every loaded book joined with its bookmark (null without one), its public categories, the maturity
 * level, whether it is in the facts collection, and the voice A/B group. [BooksStatus.Public] keeps
 * public and coming-soon books only. Keys keep the books' order.
 */
internal fun allBooksWithBookmarksTransform(
    status: BooksStatus,
    repo: FlingBookRepo,
): suspend (
    Map<String, BookWithVoicesPdo>,
    Map<String, BookmarkPdo>,
    MatureContentLevel,
    List<CollectionPdo>,
    List<CategoryPdo>,
) -> Map<String, BookWithBookmark> = { books, bookmarks, maturity, colls, cats ->
    val factBookIds = colls.find { it.id == FACTS_COLLECTION_ID }?.books.orEmpty().toSet()
    val catsById = cats.associateBy { it.id }
    val voiceGroup = repo.remoteConfig.abTests.voiceAb.groupValue
    books.values
        .filter { status == BooksStatus.All || isListed(it.bookPdo.status) }
        .map { book ->
            BookWithBookmark(
                book.bookPdo,
                book.bookVoicesPdo,
                book.bookPdo.categories.mapNotNull { catsById[it]?.toBookCategory(matureIcon = maturity) },
                bookmarks[book.id],
                maturity,
                book.id in factBookIds,
                voiceGroup
            )
        }
        .associateBy { it.id }
}

/** One shelf per category ([catId] only, when given) with the books that [keep] accepts. */
private fun categoryShelves(
    catId: String?,
    keep: (BookWithBookmark) -> Boolean,
): suspend (List<CategoryPdo>, Map<String, BookWithBookmark>, MatureContentLevel) -> List<BookGroup> =
    { cats, books, maturity ->
        cats.filter { catId == null || it.id == catId }
            .map { cat ->
                BookGroup(
                    id = cat.id,
                    title = cat.title,
                    books = books.values.filter { cat.id in it.bookPdo.categories && keep(it) },
                    category = cat.toBookCategory(matureIcon = maturity),
                )
            }
    }

/** [useBooksForNoobs] keeps only the books picked for new users. */
internal fun categoriesWithBooksTransform(catId: String?, useBooksForNoobs: Boolean) =
    categoryShelves(catId) { !useBooksForNoobs || it.bookPdo.forNewbies }

/** Books the user has not started: no bookmark, or not past 1% and not past chapter 1. */
internal fun categoriesWithUnreadBooksTransform(catId: String?) =
    categoryShelves(catId) { book ->
        val bookmark = book.bookmark
        bookmark == null || (bookmark.getOverallProgressPercent() <= .01f && bookmark.chapter <= 1)
    }

/** Books marked new. */
internal fun categoriesWithNewBooksTransform(catId: String?) =
    categoryShelves(catId) { it.bookPdo.isNew }

/** Emits the shelf of [catId]; nothing while there is none. */
internal fun categoryWithBooksTransform(catId: String): suspend FlowCollector<BookGroup>.(List<BookGroup>) -> Unit =
    { groups ->
        groups.find { it.id == catId }?.let { emit(it) }
    }

/** The collection with this id, or null. */
internal fun Flow<List<CollectionPdo>>.loadCollectionMap(collectionId: String): Flow<CollectionPdo?> =
    map { colls -> colls.find { it.id == collectionId } }

/** Each collection with its loaded books in the collection's order; ids of books not loaded are skipped. */
internal fun loadBookCollectionsTransform(): suspend (List<CollectionPdo>, Map<String, BookWithBookmark>) -> List<CollectionWithBooks> =
    { colls, books ->
        colls.map { coll -> CollectionWithBooks(coll, coll.books.mapNotNull { books[it] }) }
    }

/**
 * The shelf of collection [collId] in the collection's order; [useBooksForNoobs] keeps only the books
 * picked for new users. An unknown collection gives an empty shelf.
 */
internal fun collectionWithBooksTransform(
    useBooksForNoobs: Boolean,
    collId: String,
): suspend (List<CollectionPdo>, Map<String, BookWithBookmark>) -> BookGroup = { colls, books ->
    val coll = colls.find { it.id == collId }
    BookGroup(
        id = collId,
        title = coll?.title.orEmpty(),
        books = coll?.books.orEmpty()
            .mapNotNull { books[it] }
            .filter { !useBooksForNoobs || it.bookPdo.forNewbies },
    )
}

/** Passes the book with [bookId] (null when it is not loaded) to [out] for each list. */
internal fun loadBookCollector(
    bookId: String,
    out: FlowCollector<BookWithBookmark?>,
): FlowCollector<List<BookWithBookmark>> = FlowCollector { books ->
    out.emit(books.find { it.id == bookId })
}

/** The loaded books among [bookIds], in that order. */
internal fun loadBooksTransform(
    bookIds: List<String>,
): suspend FlowCollector<List<BookWithBookmark>>.(Map<String, BookWithBookmark>) -> Unit = { books ->
    emit(bookIds.mapNotNull { books[it] })
}

/** Each public category with its public and coming-soon books, in the books' order. */
internal fun loadCategoryGroupsMap(
    allBookFlow: Flow<Map<String, BookWithVoicesPdo>>,
    repo: FlingBookRepo,
): Flow<List<CategoryGroup>> =
    combine(repo.loadCategories(), allBookFlow) { cats, books ->
        val listed = books.values.map { it.bookPdo }.filter { isListed(it.status) }
        cats.map { cat -> CategoryGroup(cat, listed.filter { cat.id in it.categories }) }
    }

internal suspend fun FlingBookRepo.searchBooksResponse(
    query: String,
    locale: String,
): Response<ResponsePdo<List<BookCoverPdo>>> = apiService.searchBooks(query, locale)

internal suspend fun FlingBookRepo.searchBooksByTagResponse(
    query: String,
    locale: String,
): Response<ResponsePdo<List<BookCoverPdo>>> = apiService.searchBooksByTag(query, locale)

/** The cover image reference of the book, or null for no id or a book that is not loaded. */
suspend fun FlingBookRepo.getBookImage(bookId: String?): String? =
    bookId?.let { loadBook(it).first()?.imageRef }
