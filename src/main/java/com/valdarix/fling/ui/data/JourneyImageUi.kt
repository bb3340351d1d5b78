package com.valdarix.fling.ui.data

/**
 * One image of a chapter's image strip. [imageRef] is what Glide loads (a URL, a file path or a
 * resource URI); a locked image shows blurred until it is unlocked for [unlockCrystalPrice] crystals.
 */
data class JourneyImageUi(
    val id: String,
    val imageRef: String?,
    val title: String?,
    val isLocked: Boolean,
    val unlockCrystalPrice: Int,
)
