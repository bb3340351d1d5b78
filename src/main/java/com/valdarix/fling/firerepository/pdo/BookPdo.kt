package com.valdarix.fling.firerepository.pdo

/**
 * One book of the content catalogue in one locale.
 * [categories] and [tags] keep the order of the content data; [image] is the cover reference.
 */
data class BookPdo(
    val id: String = "",
    val status: String = "",
    val title: String = "",
    val description: String = "",
    val image: String = "",
    val categories: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val price: BookPricePdo? = null,
    val hasText: Boolean = false,
    val hasAudio: Boolean = false,
    val forNewbies: Boolean = false,
    val isNew: Boolean = false,
)

/** Store price of a book sold on its own; [priceId] is the store product id. */
data class BookPricePdo(
    val priceId: String? = null,
)
