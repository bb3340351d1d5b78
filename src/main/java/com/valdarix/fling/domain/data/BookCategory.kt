package com.valdarix.fling.domain.data

import com.valdarix.fling.domain.usecase.MatureContentLevel

/** A public category as shown to the user; [matureIcon] is the maturity level its icon is drawn for. */
data class BookCategory(
    val id: String,
    val title: String,
    val image: String,
    val isMain: Boolean,
    val matureIcon: MatureContentLevel,
)
