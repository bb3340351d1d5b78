package com.valdarix.fling.shortz.pdo

import com.google.firebase.Timestamp

/**
 * The user's bookmark of one short series, a document of the user's shortz bookmarks; property names are its
 * field names. Every field has a default, so a document missing a field still reads.
 */
data class ShortzBookmarkPdo(
    val id: String = "",
    val season: Int = 0,
    val episode: Int = 0,
    val progressEpisode: Float = 0f,
    val liked: Boolean = false,
    val setDate: Timestamp? = null,
    val unlockedEpisodes: List<EpisodeReference> = emptyList(),
    val completedEpisodes: List<EpisodeReference> = emptyList(),
    val viewedEpisodes: List<EpisodeReference> = emptyList(),
)

/** One episode of a series, by season and episode number as in ShortzBookmarkPdo. */
data class EpisodeReference(
    val season: Int = 0,
    val episode: Int = 0,
)
