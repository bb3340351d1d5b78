package com.valdarix.fling.event

/**
 * A discount offer starts. MainActivity opens the combined discount paywall for events not posted by
 * itself ([fromActivity] false) and then posts its own with [fromActivity] true.
 */
data class DiscountStartEvent(val fromActivity: Boolean, val source: String, val isDiscount: Boolean)

/** The user has seen no ads for a long time (MainActivity may offer free minutes). */
class NoAdsForLongTimeEvent

/** A watched ad ended: whether it was watched to the end and whether it had paused the player. */
data class AdWatchEvent(val completed: Boolean, val playerWasPaused: Boolean)

/** The user left a book at [episodeIndex] with [progress] (0..1) of that episode. */
data class LeaveBookEvent(
    val bookId: String,
    val episodeIndex: Int,
    val progress: Float,
    val bookIsBought: Boolean,
    val fromText: Boolean,
)

/** A paywall offer was shown or changed. */
class PaywallOfferEvent

/** A text episode was read to the end. */
class TextEpisodeFinishedEvent

/** A text episode that leads to a chat was read to the end. */
class TextEpisodeForChatFinishedEvent
