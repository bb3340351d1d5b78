package com.valdarix.fling.domain.usecase

/** The next book of a series, offered at the end of a book. */
data class BookSeriesUi(
    val bookId: String,
    val title: String?,
    val index: Int,
    val isBought: Boolean,
)
