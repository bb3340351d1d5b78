package com.valdarix.fling.firerepository.pdo

/** An author credited on a book: the writer of its text when [isText], else a narrator. */
data class AuthorPdo(
    val name: String? = null,
    val isText: Boolean = false,
)
