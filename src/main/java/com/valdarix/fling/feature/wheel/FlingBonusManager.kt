package com.valdarix.fling.feature.wheel

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.feature.wheel.ui.WheelPrize
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/** The bonus wheel: the spins the user earned (one per rewarded ad) and the prizes a spin gives. */
@Singleton
class FlingBonusManager @Inject constructor(
    private val appStorage: AppLocalStorage,
    private val timeBalanceManager: FlingTimeBalanceManager,
) {

    /** Adds one spin (a rewarded ad was watched for it). */
    @Synchronized
    fun addSpin() {
        appStorage.wheelSpins += 1
    }

    /** Uses one spin and gives the prize of the sector the wheel stops on; null when no spin is left. */
    @Synchronized
    fun spin(): WheelPrize? {
        if (appStorage.wheelSpins <= 0) return null
        appStorage.wheelSpins -= 1
        val prize = SECTORS.random()
        when (prize) {
            is WheelPrize.Minutes -> timeBalanceManager.addTime(TimeUnit.MINUTES.toSeconds(prize.minutes), "wheel")
            is WheelPrize.Discount ->
                appStorage.startDiscount(prize.offerType, TimeUnit.HOURS.toMillis(DISCOUNT_HOURS))
        }
        return prize
    }

    private companion object {
        const val DISCOUNT_HOURS = 24L

        /** The wheel's sectors, each as likely as the others. */
        val SECTORS = listOf(
            WheelPrize.Minutes(5),
            WheelPrize.Minutes(10),
            WheelPrize.Minutes(15),
            WheelPrize.Minutes(30),
            WheelPrize.Discount("wheel_discount"),
        )
    }
}
