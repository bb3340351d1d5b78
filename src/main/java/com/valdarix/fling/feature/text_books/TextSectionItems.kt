package com.valdarix.fling.feature.text_books

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * One paragraph of a chapter. Titles and chapter lines are styled apart from body text; a blackout
 * section is drawn hidden behind a bar.
 */
data class TextSection(
    val text: String,
    val isBlackout: Boolean = false,
    val isTitle: Boolean = false,
    val isChapterString: Boolean = false,
)

/** The line drawn between two chapters. Each instance is its own list item. */
class ChapterSeparator

enum class ChapterButton {
    PREV_CHAPTER_BUTTON,
    NEXT_CHAPTER_BUTTON,
    DOWNLOAD_BOOK_BUTTON,
}

enum class ErrorLayout {
    NO_CONNECTION,
}

sealed class UtilSectionBlock {
    /** Empty room after the last row, so the end of the text can scroll clear of the bottom controls. */
    data object EndSpacer : UtilSectionBlock()
}

/** The block shown when the reading time has run out: go ad-free or watch an ad for more minutes. */
data class EndTimeSection(
    val isVisible: Boolean,
    val titleButtonPaywall: CharSequence?,
)

/** A native ad row; [chapter] and [id] tell the ad manager which ad slot this is. */
data class NativeAdSection(
    val chapter: Int,
    val id: String,
)

/**
 * Items are compared by equality: data items by value, the enum and object items and the plain
 * classes by identity.
 */
class SectionDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
