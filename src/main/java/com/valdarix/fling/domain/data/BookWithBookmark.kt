package com.valdarix.fling.domain.data

import com.valdarix.fling.domain.usecase.MatureContentLevel
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.BookPricePdo
import com.valdarix.fling.repository.pdo.BookmarkPdo

/**
 * A book of the current locale joined with the user's bookmark for it (null when the user has none),
 * its public categories and the current maturity level.
 * [bookVoicesPdo] maps a voice key to its audio reference; [voiceGroup] is the voice chosen by the
 * voice A/B test.
 */
data class BookWithBookmark(
    val bookPdo: BookPdo,
    val bookVoicesPdo: Map<String, String>,
    val categories: List<BookCategory>,
    val bookmark: BookmarkPdo?,
    val maturity: MatureContentLevel,
    val isFacts: Boolean,
    val voiceGroup: String?,
) {
    val id: String get() = bookPdo.id
    val status: String get() = bookPdo.status
    val title: String get() = bookPdo.title
    val imageRef: String get() = bookPdo.image
    val bookPrice: BookPricePdo? get() = bookPdo.price
    val hasText: Boolean get() = bookPdo.hasText
    val hasAudio: Boolean get() = bookPdo.hasAudio
    val isBought: Boolean get() = bookmark?.purchased == true
}
