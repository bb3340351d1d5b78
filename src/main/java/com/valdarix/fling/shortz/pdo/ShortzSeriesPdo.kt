package com.valdarix.fling.shortz.pdo

/** A short series of the content database. */
data class ShortzSeriesPdo(
    val id: String,
    val isPublic: Boolean,
)

/** A collection of short series of the content database, with its series ids in display order. */
data class ShortzCollectionPdo(
    val seriesIds: List<String>,
)
