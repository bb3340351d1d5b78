package com.valdarix.fling.utils

/** A view's own padding, kept so that window insets are added to it rather than stacked. */
data class InitialPadding(val top: Int, val left: Int, val right: Int, val bottom: Int)

/** A view's own margins, kept so that window insets are added to them rather than stacked. */
data class InitialMargin(val top: Int, val left: Int, val right: Int, val bottom: Int)
