package com.valdarix.fling.repository

import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.CategoryPdo

/** A book as loaded, with its voices (voice key to audio reference). */
data class BookWithVoicesPdo(
    val id: String,
    val bookPdo: BookPdo,
    val bookVoicesPdo: Map<String, String>,
)

/** Which books a query returns: [Public] keeps books with status "public" or "soon", [All] keeps every loaded book. */
enum class BooksStatus {
    Public,
    All,
}

/** Display order of categories: by their order, then by id. */
class CategoryPdoComparator : Comparator<CategoryPdo> {
    override fun compare(o1: CategoryPdo, o2: CategoryPdo): Int =
        compareValuesBy(o1, o2, { it.order }, { it.id })
}
