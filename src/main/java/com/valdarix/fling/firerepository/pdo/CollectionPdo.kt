package com.valdarix.fling.firerepository.pdo

/** A curated list of books in one locale; [books] holds the book ids in display order. */
data class CollectionPdo(
    val id: String = "",
    val status: String = "",
    val title: String = "",
    val books: List<String> = emptyList(),
)
