package com.valdarix.fling.localdb

import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.firerepository.pdo.TextBookPdo
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import kotlinx.coroutines.flow.Flow

/** The kinds of content the local database holds; [FlingLocalDb.dataUpdateSignal] names the kind that changed. */
enum class LocalDbDataType {
    Books,
    Categories,
    Collections,
    ShortzSeries,
    ShortzCollections,
}

/** The local content database. Lists come in the content's display order, categories by id (their order is a field). */
interface FlingLocalDb {
    /** Emits each kind of content whose data was replaced by [syncWithSource]. */
    val dataUpdateSignal: Flow<LocalDbDataType>

    suspend fun loadAllBooks(locale: String): List<BookPdo>

    suspend fun loadAllCategories(locale: String): List<CategoryPdo>

    suspend fun loadAllCollections(locale: String): List<CollectionPdo>

    suspend fun loadAllSeries(languageCode: String): List<ShortzSeriesPdo>

    suspend fun loadAllShortzCollections(languageCode: String): List<ShortzCollectionPdo>

    suspend fun loadAuthorsForBook(bookId: String): List<AuthorPdo>

    /** The text episodes of [bookId] in [locale] with their journey images, and the next book of its series. */
    suspend fun loadTextBook(bookId: String, locale: String): TextBookPdo

    /**
     * Brings the database up to date with its source; [force] reloads it even when it is current.
     * Returns whether the data was replaced.
     */
    suspend fun syncWithSource(force: Boolean): Boolean
}
