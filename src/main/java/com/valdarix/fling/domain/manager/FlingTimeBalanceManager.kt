package com.valdarix.fling.domain.manager

import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/** Hears how a rewarded ad watched for a wheel spin ended. */
interface WatchAdForSpinListener {
    fun onAdCompleted()

    fun onAdFailed()
}

/**
 * The user's free listening time, in seconds. Rewards and listened time are stored at once.
 */
@Singleton
class FlingTimeBalanceManager @Inject constructor(
    private val appStorage: AppLocalStorage,
    private val ads: FlingPaywallAdsManager,
    private val analytics: SwissKnifeAnalytics,
) {

    @Volatile
    private var balance: Long = appStorage.timeBalanceSeconds

    val balanceSeconds: Long get() = balance

    /** Seconds one watched rewarded ad adds. */
    val adRewardSeconds: Long get() = AD_REWARD_SECONDS

    @Synchronized
    fun addTime(seconds: Long, source: String) {
        balance += seconds
        appStorage.timeBalanceSeconds = balance
        analytics.logEvent("Time_Balance_Added", "source" to source, "seconds" to seconds)
    }

    @Synchronized
    fun consumeSeconds(seconds: Long) {
        balance = (balance - seconds).coerceAtLeast(0L)
        appStorage.timeBalanceSeconds = balance
    }

    /** Gives the free time reward and returns its seconds. */
    fun giveFreeTimeReward(): Long {
        val reward = FREE_TIME_REWARD_SECONDS
        addTime(reward, "free_time_reward")
        return reward
    }

    /** Stores the balance. */
    fun onPause() {
        appStorage.timeBalanceSeconds = balance
    }

    /** Shows a rewarded ad for a wheel spin. */
    fun watchAdForSpin(listener: WatchAdForSpinListener) {
        ads.showRewarded(PLACEMENT_SPIN) { completed ->
            if (completed) listener.onAdCompleted() else listener.onAdFailed()
        }
    }

    /**
     * Shows a rewarded ad for listening time at [placement]. The reward is pending (AppLocalStorage
     * pendingAdTimeRewardId) until the ad completes; [onFinished] gets the seconds added, or null when the ad
     * failed and the reward is left pending.
     */
    fun watchAdForTime(placement: String, onFinished: (Long?) -> Unit) {
        val rewardId = Random.nextInt(1, Int.MAX_VALUE)
        appStorage.pendingAdTimeRewardId = rewardId
        ads.showRewarded(placement) { completed ->
            if (completed && appStorage.pendingAdTimeRewardId == rewardId) {
                appStorage.pendingAdTimeRewardId = 0
                addTime(adRewardSeconds, "ads")
                onFinished(adRewardSeconds)
            } else {
                onFinished(null)
            }
        }
    }

    private companion object {
        const val PLACEMENT_SPIN = "wheel_spin"
        const val AD_REWARD_SECONDS = 15 * 60L
        const val FREE_TIME_REWARD_SECONDS = 10 * 60L
    }
}
