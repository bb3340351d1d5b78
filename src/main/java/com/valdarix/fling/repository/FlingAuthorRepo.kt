package com.valdarix.fling.repository

import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.localdb.FlingLocalDb
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Authors credited on books, from the local content database. */
@Singleton
class FlingAuthorRepo @Inject constructor(
    private val flingLocalDb: FlingLocalDb,
) {
    /** The book's authors in credit order; empty for an unknown book. */
    fun loadAuthorsForBook(bookId: String): Flow<List<AuthorPdo>> = flow {
        emit(flingLocalDb.loadAuthorsForBook(bookId))
    }
}
