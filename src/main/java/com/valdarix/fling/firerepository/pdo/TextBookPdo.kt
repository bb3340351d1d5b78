package com.valdarix.fling.firerepository.pdo

/** The text of one book in one locale: its episodes in order, and the next book of its series (null: none). */
data class TextBookPdo(
    val episodes: List<TextEpisodePdo>,
    val nextInSeries: SeriesBookPdo?,
)

/** One text episode: its title, its paragraphs in order and its journey images. */
data class TextEpisodePdo(
    val title: String,
    val paragraphs: List<String>,
    val images: List<JourneyImagePdo>,
)

/** A journey image of an episode; [index] is its number in the episode, [crystalPrice] 0 means never locked. */
data class JourneyImagePdo(
    val index: Int,
    val title: String,
    val image: String,
    val crystalPrice: Int,
)

/** A book of a series and its 1-based place in that series. */
data class SeriesBookPdo(
    val bookId: String,
    val index: Int,
)
