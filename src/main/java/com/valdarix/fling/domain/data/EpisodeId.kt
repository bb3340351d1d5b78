package com.valdarix.fling.domain.data

/** One episode of a book: the book's id and the episode's index in it. */
data class EpisodeId(val bookId: String, val episodeIndex: Int)
