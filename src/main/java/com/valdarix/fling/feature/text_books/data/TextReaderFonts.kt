package com.valdarix.fling.feature.text_books.data

import androidx.annotation.AttrRes
import com.valdarix.fling.R
import com.valdarix.fling.core.ui.R as CoreUiR

/** The fonts a reader can pick; each one is a theme attribute that points at a font resource. */
enum class TextReaderFonts {
    DEFAULT,
    FAST_SANS,
    FAST_SERIF,
    NOTO_SANS,
    PT_SERIF;

    companion object {
        /** The theme attribute of [font]; DEFAULT gives the body text font. */
        @AttrRes
        fun getAttr(font: TextReaderFonts): Int = when (font) {
            DEFAULT -> R.attr.bookTextFont
            FAST_SANS -> CoreUiR.attr.fast_sans
            FAST_SERIF -> CoreUiR.attr.fast_serif
            NOTO_SANS -> CoreUiR.attr.noto_sans
            PT_SERIF -> CoreUiR.attr.pt_serif
        }
    }
}
