package com.valdarix.fling.domain.data

import com.valdarix.fling.firerepository.pdo.BookPdo

/** A category of the category groups screen with its public and coming-soon books. */
data class CategoryGroup(
    val category: BookCategory,
    val books: List<BookPdo>,
)
