package com.valdarix.fling.ui.data

/** A book as a tile in a list: its categories decide the tag shown on it. */
data class BookTileUi(
    val categories: List<CategoryUi>,
)

/** A category of a book, by id (e.g. "top", "trending", "new", "romance"). */
data class CategoryUi(
    val id: String,
)
