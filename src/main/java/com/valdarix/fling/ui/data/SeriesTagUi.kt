package com.valdarix.fling.ui.data

/** The "x of y" tag of a book in a series; [indexInSeries] counts from 0. */
data class SeriesTagUi(
    val indexInSeries: Int,
    val seriesSize: Int,
)
