package com.valdarix.fling.domain.data

/**
 * A shelf of books: the books of one category ([category] set) or of one collection.
 * [id] is the category or collection id.
 */
data class BookGroup(
    val id: String,
    val title: String,
    val books: List<BookWithBookmark>,
    val category: BookCategory? = null,
)
