package com.valdarix.fling.feature.text_books

/** How the bottom ad banner and navigation bar are coloured: after the reader's mode, or the app default. */
sealed interface BannerAppearance {
    data object ReaderDefault : BannerAppearance
    data object ReaderInverted : BannerAppearance
    data object Default : BannerAppearance
}
