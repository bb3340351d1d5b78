package com.valdarix.fling.feature.xdaydiscount

/** The X-day discount floating button: whether it shows, and the offer's time left in ms. */
data class FurryButtonState(val isVisible: Boolean, val timeMs: Long)
