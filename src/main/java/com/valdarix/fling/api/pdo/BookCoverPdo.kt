package com.valdarix.fling.api.pdo

/** A book as the backend's search returns it. */
data class BookCoverPdo(
    val id: String = "",
    val title: String = "",
    val image: String = "",
    val status: String = "",
)
