package com.valdarix.fling.feature.gifts

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import java.util.Timer
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.timerTask

/**
 * Daily gifts: each new day the app is used unlocks the next gift, worth the remote-config
 * daily_gift_minutes. The Rewards tab shows a hint and a badge while gifts wait to be received.
 */
@Singleton
class GiftManager @Inject constructor(
    private val storage: AppLocalStorage,
    private val remoteConfig: FlingRemoteConfig,
    private val analytics: SwissKnifeAnalytics,
) {
    private var timer: Timer? = null

    /** Checks the date now and then every minute while the main screen lives. */
    fun startCheckDate() {
        stopCheckDate()
        checkDate()
        timer = Timer("gift-date-check", true).apply { schedule(timerTask { checkDate() }, CHECK_PERIOD_MS, CHECK_PERIOD_MS) }
    }

    fun stopCheckDate() {
        timer?.cancel()
        timer = null
    }

    @Synchronized
    fun getUnreceivedBonus(): GiftStatus {
        val unlocked = storage.unlockedGifts
        return GiftStatus(
            rewardMinutes = unlocked.size * remoteConfig.remoteConfig.getLong(DAILY_GIFT_MINUTES).toInt(),
            ignoredGifts = storage.ignoredGifts,
            unlockedGifts = unlocked,
        )
    }

    /** Reports the gift hint once per newest gift; its gifts then count as ignored. */
    @Synchronized
    fun reportSnackbarShownIfNecessary() {
        val status = getUnreceivedBonus()
        val newest = status.unlockedGifts.maxOrNull() ?: return
        if (newest in status.ignoredGifts) return
        storage.ignoredGifts = (status.ignoredGifts + status.unlockedGifts).distinct()
        analytics.log(
            AnalyticsEvent("Gifts_Snackbar_Shown", mapOf("gift" to newest, "minutes" to status.rewardMinutes))
        )
    }

    @Synchronized
    private fun checkDate() {
        val now = System.currentTimeMillis()
        val today = TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now))
        if (today <= storage.giftLastCheckDay) return
        storage.giftLastCheckDay = today
        val gift = storage.giftLastId + 1
        storage.giftLastId = gift
        storage.unlockedGifts = storage.unlockedGifts + gift
    }

    private companion object {
        const val DAILY_GIFT_MINUTES = "daily_gift_minutes"
        val CHECK_PERIOD_MS = TimeUnit.MINUTES.toMillis(1)
    }
}
