package com.valdarix.fling.domain.manager

import androidx.lifecycle.MutableLiveData
import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Time left of a running offer countdown. */
data class OfferRemainingTime(val millisLeft: Long)

/**
 * The countdown of a paywall offer. It runs for 30 minutes from its start, survives
 * restarts (its end time is stored) and posts the time left to [formattedTime] once a second.
 */
@Singleton
class OfferTimerAdsManager @Inject constructor(private val appStorage: AppLocalStorage) {

    val formattedTime = MutableLiveData<OfferRemainingTime>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var tickJob: Job? = null

    init {
        if (isTimerLaunching()) tick()
    }

    /** Starts the countdown unless one is already running. */
    @Synchronized
    fun startTimer() {
        if (isTimerLaunching()) return
        appStorage.offerTimerEndTime = System.currentTimeMillis() + DURATION_MS
        tick()
    }

    @Synchronized
    fun cancelTimer() {
        tickJob?.cancel()
        tickJob = null
        appStorage.offerTimerEndTime = 0L
        formattedTime.postValue(OfferRemainingTime(0L))
    }

    fun isTimerLaunching(): Boolean = appStorage.offerTimerEndTime > System.currentTimeMillis()

    private fun tick() {
        tickJob?.cancel()
        tickJob = scope.launch {
            while (isActive) {
                val left = (appStorage.offerTimerEndTime - System.currentTimeMillis()).coerceAtLeast(0L)
                formattedTime.postValue(OfferRemainingTime(left))
                if (left == 0L) break
                delay(TICK_MS)
            }
        }
    }

    private companion object {
        const val TICK_MS = 1_000L
        const val DURATION_MS = 30 * 60_000L
    }
}
