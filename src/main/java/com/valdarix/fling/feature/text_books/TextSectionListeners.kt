package com.valdarix.fling.feature.text_books

import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.ui.data.JourneyImageUi

interface OnSectionClickListener {
    /** A tap on the text; [y] is the tap's Y in window coordinates, in px. */
    fun textClick(y: Float)

    /** Opens the episode list; [forDownload] is true when a download button asked for it. */
    fun openEpisodes(forDownload: Boolean)
}

fun interface OnBuyChapterClickListener {
    fun buyClick(episodeId: EpisodeId)
}

interface OnGoToChapterClickListener {
    fun goToNext()

    fun goToPrev()
}

interface OnImageClickListener {
    /** A thumbnail was picked. */
    fun imageClick(image: JourneyImageUi)

    /** The large image was tapped. */
    fun mainImageClick(image: JourneyImageUi)

    /** The unlock button of a locked image was tapped. */
    fun unlockClick(image: JourneyImageUi)
}

fun interface OnGoToBookClickListener {
    fun goToNextBook(bookId: String, isBought: Boolean)
}

interface OnGoToEndTimeClickListener {
    fun onWatchPaywall()

    fun onWatchAd()
}
