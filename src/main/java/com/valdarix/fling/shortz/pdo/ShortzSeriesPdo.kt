package com.valdarix.fling.shortz.pdo

/** A short series of the content database. */
data class ShortzSeriesPdo(
    val id: String = "",
    val title: String = "",
    val isPublic: Boolean = false,
)

/** A collection of short series of the content database, with its series ids in display order. */
data class ShortzCollectionPdo(
    val id: String = "",
    val title: String = "",
    val seriesIds: List<String> = emptyList(),
)
