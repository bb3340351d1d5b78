/*
 * Serves the content catalogue from a SQLite database built out of a bundled SQL script. The
 * FlingLocalDb reads are parameterised queries run on the IO dispatcher. The database opens lazily
 * on first use, and that open also imports the script if its checksum differs from the stored one.
 * syncWithSource re-checks under a lock and, when the script ran, emits every data kind so
 * observers reload. List columns are stored as comma-separated text and split when read.
 */
package com.valdarix.fling.localdb

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.util.Log
import com.valdarix.fling.analytics.FlingAnalytics
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.BookPricePdo
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.firerepository.pdo.JourneyImagePdo
import com.valdarix.fling.firerepository.pdo.SeriesBookPdo
import com.valdarix.fling.firerepository.pdo.TextBookPdo
import com.valdarix.fling.firerepository.pdo.TextEpisodePdo
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import java.util.zip.CRC32
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

/**
 * The content database, filled from the SQL script at asset [path] (schema and data). The script is
 * run into a SQLite database on first open and again whenever its text changes; the script's CRC32
 * is kept as the database's user_version.
 */
class AssetFlingLocalDb(
    private val context: Context,
    private val analytics: FlingAnalytics,
    private val path: String,
) : FlingLocalDb {

    /**
     * The extra buffer has room for one emission per data kind. With no subscribers, emissions are
     * simply dropped, since nothing is replayed.
     */
    private val updates = MutableSharedFlow<LocalDbDataType>(extraBufferCapacity = LocalDbDataType.entries.size)

    override val dataUpdateSignal: Flow<LocalDbDataType> = updates.asSharedFlow()

    /**
     * Serialises the imports made by syncWithSource. The first-open import is covered by lazy's
     * own synchronisation instead.
     */
    private val lock = Any()

    /**
     * Opening can run the whole import, so the first query or sync pays that cost. Every access
     * happens inside withContext(Dispatchers.IO).
     */
    private val database: SQLiteDatabase by lazy {
        val file = context.getDatabasePath(DATABASE_NAME)
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).also { importIfChanged(it, force = false) }
    }

    /**
     * Books come in sort_order, with id breaking ties. Price is null when price_id is NULL, and
     * each flag is true for any non-zero integer.
     */
    override suspend fun loadAllBooks(locale: String): List<BookPdo> = query(
        "SELECT id, status, title, description, image, categories, tags, price_id, has_text, has_audio, " +
            "for_newbies, is_new FROM books WHERE locale = ? ORDER BY sort_order, id",
        locale
    ) { c ->
        BookPdo(
            id = c.getString(0),
            status = c.getString(1),
            title = c.getString(2),
            description = c.getString(3),
            image = c.getString(4),
            categories = c.getString(5).splitList(),
            tags = c.getString(6).splitList(),
            price = if (c.isNull(7)) null else BookPricePdo(priceId = c.getString(7)),
            hasText = c.getInt(8) != 0,
            hasAudio = c.getInt(9) != 0,
            forNewbies = c.getInt(10) != 0,
            isNew = c.getInt(11) != 0,
        )
    }

    /**
     * sort_order is read into CategoryPdo.order rather than used for sorting here.
     */
    override suspend fun loadAllCategories(locale: String): List<CategoryPdo> = query(
        "SELECT id, status, title, image, is_main, is_onboarding, sort_order FROM categories " +
            "WHERE locale = ? ORDER BY id",
        locale
    ) { c ->
        CategoryPdo(
            id = c.getString(0),
            status = c.getString(1),
            title = c.getString(2),
            image = c.getString(3),
            isMain = c.getInt(4) != 0,
            isOnboarding = c.getInt(5) != 0,
            order = c.getInt(6),
        )
    }

    override suspend fun loadAllCollections(locale: String): List<CollectionPdo> = query(
        "SELECT id, status, title, books FROM collections WHERE locale = ? ORDER BY sort_order, id",
        locale
    ) { c ->
        CollectionPdo(
            id = c.getString(0),
            status = c.getString(1),
            title = c.getString(2),
            books = c.getString(3).splitList(),
        )
    }

    /**
     * The language code is matched against the same locale column as the book queries.
     */
    override suspend fun loadAllSeries(languageCode: String): List<ShortzSeriesPdo> = query(
        "SELECT id, is_public FROM shortz_series WHERE locale = ? ORDER BY sort_order, id",
        languageCode
    ) { c ->
        ShortzSeriesPdo(
            id = c.getString(0),
            isPublic = c.getInt(1) != 0,
        )
    }

    override suspend fun loadAllShortzCollections(languageCode: String): List<ShortzCollectionPdo> = query(
        "SELECT series_ids FROM shortz_collections WHERE locale = ? ORDER BY sort_order, id",
        languageCode
    ) { c ->
        ShortzCollectionPdo(
            seriesIds = c.getString(0).splitList(),
        )
    }

    /**
     * Authors are not filtered by locale. A NULL name stays null.
     */
    override suspend fun loadAuthorsForBook(bookId: String): List<AuthorPdo> = query(
        "SELECT name, is_text FROM authors WHERE book_id = ? ORDER BY sort_order",
        bookId
    ) { c ->
        AuthorPdo(
            name = if (c.isNull(0)) null else c.getString(0),
            isText = c.getInt(1) != 0,
        )
    }

    override suspend fun loadTextBook(bookId: String, locale: String): TextBookPdo {
        // Builds a map from episode_index to that episode's images. groupBy keeps encounter order,
        // so each list stays in image_index order. Example: rows (0,1), (0,2), (2,1) give {0: [1,
        // 2], 2: [1]}.
        val images = query(
            "SELECT episode_index, image_index, title, image, crystal_price FROM text_journey_images " +
                "WHERE book_id = ? AND locale = ? ORDER BY episode_index, image_index",
            bookId, locale
        ) { c -> c.getInt(0) to JourneyImagePdo(c.getInt(1), c.getString(2), c.getString(3), c.getInt(4)) }
            .groupBy({ it.first }, { it.second })
        // Paragraphs are stored as one '|'-separated string. Each episode is matched to its images
        // by episode_index, and an episode with no image rows gets an empty list.
        val episodes = query(
            "SELECT episode_index, title, paragraphs FROM text_episodes WHERE book_id = ? AND locale = ? " +
                "ORDER BY episode_index",
            bookId, locale
        ) { c -> TextEpisodePdo(c.getString(1), c.getString(2).split('|'), images[c.getInt(0)].orEmpty()) }
        // The self-join finds the row in the same series whose series_index is one higher. A last
        // book, or a book in no series, yields no row and so null. If several rows match, only the
        // first is used.
        val next = query(
            "SELECT next.book_id, next.series_index FROM book_series AS book JOIN book_series AS next " +
                "ON next.series_id = book.series_id AND next.series_index = book.series_index + 1 WHERE book.book_id = ?",
            bookId
        ) { c -> SeriesBookPdo(c.getString(0), c.getInt(1)) }
        return TextBookPdo(episodes, next.firstOrNull())
    }

    override suspend fun syncWithSource(force: Boolean): Boolean {
        // Calls run one at a time under the lock. A second unforced call sees the new user_version
        // and returns false.
        val replaced = withContext(Dispatchers.IO) {
            synchronized(lock) { importIfChanged(database, force) }
        }
        // Every kind is signalled, because a script run can replace any table.
        if (replaced) LocalDbDataType.entries.forEach { updates.emit(it) }
        return replaced
    }

    /**
     * The ? placeholders are bound from args in order. All rows are read into the list before use
     * closes the cursor.
     */
    private suspend fun <T> query(sql: String, vararg args: String, row: (Cursor) -> T): List<T> =
        withContext(Dispatchers.IO) {
            database.rawQuery(sql, arrayOf(*args)).use { cursor ->
                val rows = ArrayList<T>(cursor.count)
                while (cursor.moveToNext()) rows.add(row(cursor))
                rows
            }
        }

    /** Runs the script when forced or when its CRC32 differs from the stored one; true if it ran. */
    private fun importIfChanged(db: SQLiteDatabase, force: Boolean): Boolean {
        // The whole script is read on every call, even for the unforced check, because the
        // checksum covers its full text.
        val script = context.assets.open(path).bufferedReader().use { it.readText() }
        // CRC32 gives an unsigned 32-bit value in a Long. toInt keeps the low 32 bits so it fits
        // SQLite's user_version, possibly as a negative number. A fresh database starts at
        // user_version 0.
        val version = CRC32().apply { update(script.toByteArray()) }.value.toInt()
        if (!force && db.version == version) return false

        val started = SystemClock.elapsedRealtime()
        // The statements and the version update share one transaction. If any statement throws,
        // the changes are rolled back and the exception reaches the caller.
        db.beginTransaction()
        try {
            // The script runs on top of the existing database, so on a re-run it has to clear or
            // recreate its own tables itself.
            statements(script).forEach { db.execSQL(it) }
            db.version = version
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The duration covers only running the script, not reading it or computing the checksum.
        val duration = SystemClock.elapsedRealtime() - started
        Log.i(TAG, "Content database loaded from $path in $duration ms")
        analytics.logEvent("Local_Db_Loaded", mapOf("path" to path, "duration_ms" to duration))
        return true
    }

    /** Splits the script into statements: each ends with ';' at the end of a line; "--" lines are comments. */
    private fun statements(script: String): List<String> {
        val result = mutableListOf<String>()
        val current = StringBuilder()
        // Only whole lines are tested. A ';' inside a line does not split a statement, and a '--'
        // after code stays in it. Example: the lines "INSERT INTO t VALUES (" and "'a');" form one
        // statement.
        script.lineSequence().forEach { line ->
            val trimmed = line.trim()
            if (trimmed.isEmpty() || trimmed.startsWith("--")) return@forEach
            current.append(line).append('\n')
            if (trimmed.endsWith(";")) {
                result.add(current.toString())
                current.clear()
            }
        }
        // A final statement with no closing ';' is still run.
        if (current.isNotBlank()) result.add(current.toString())
        return result
    }

    /**
     * Items are trimmed and empty ones dropped: " a, ,b " gives [a, b], and an empty column gives
     * an empty list.
     */
    private fun String.splitList(): List<String> = split(',').map { it.trim() }.filter { it.isNotEmpty() }

    companion object {
        private const val TAG = "AssetFlingLocalDb"
        private const val DATABASE_NAME = "fling_content.db"
    }
}
