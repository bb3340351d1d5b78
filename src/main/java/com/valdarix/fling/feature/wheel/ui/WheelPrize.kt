package com.valdarix.fling.feature.wheel.ui

/** What one spin of the bonus wheel won. */
sealed class WheelPrize {
    /** Free listening minutes, added to the time balance. */
    data class Minutes(val minutes: Long) : WheelPrize()

    /** A discount offer of [offerType], started for a while. */
    data class Discount(val offerType: String) : WheelPrize()
}
