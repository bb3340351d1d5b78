package com.valdarix.fling.feature.gifts

/**
 * The daily gifts waiting to be received: their minutes in all, the gifts unlocked and the gifts whose
 * hint the user has already been shown.
 */
data class GiftStatus(
    val rewardMinutes: Int,
    val ignoredGifts: List<Int>,
    val unlockedGifts: List<Int>,
)
