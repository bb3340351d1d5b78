package com.valdarix.fling.firerepository.pdo

/** One category of the content catalogue in one locale; [order] is its display position. */
data class CategoryPdo(
    val id: String = "",
    val status: String = "",
    val title: String = "",
    val image: String = "",
    val isMain: Boolean = false,
    val isOnboarding: Boolean = false,
    val order: Int = 0,
)
