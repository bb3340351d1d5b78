package com.valdarix.fling.shortz.entity

import com.valdarix.fling.shortz.pdo.ShortzBookmarkPdo
import com.valdarix.fling.shortz.pdo.ShortzCollectionPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo

/** A series with the user's bookmark of it (null when there is none). */
data class SeriesWithBookmark(val series: ShortzSeriesPdo, val bookmark: ShortzBookmarkPdo?)

/** A collection with its series, in the collection's order. */
data class CollectionWithSeries(val collection: ShortzCollectionPdo, val series: List<SeriesWithBookmark>)
