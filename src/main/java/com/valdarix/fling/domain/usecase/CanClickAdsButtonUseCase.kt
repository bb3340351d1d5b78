package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject

/** What a tap on the watch-ad button does. */
sealed class AdsButtonClickAction {
    /** Show a rewarded ad. */
    data object WatchAd : AdsButtonClickAction()

    /** The last ad ended too recently: the next one can be shown in [seconds]. */
    data class Wait(val seconds: Long) : AdsButtonClickAction()
}

/** Decides what a tap on the watch-ad button does: rewarded ads are spaced 30 s apart. */
class CanClickAdsButtonUseCase @Inject constructor(private val appStorage: AppLocalStorage) {

    fun resolveClickResponseAction(): AdsButtonClickAction {
        val waitMs = appStorage.lastRewardedAdTime + COOLDOWN_MS - System.currentTimeMillis()
        return if (waitMs > 0) AdsButtonClickAction.Wait((waitMs + 999) / 1000) else AdsButtonClickAction.WatchAd
    }

    private companion object {
        const val COOLDOWN_MS = 30_000L
    }
}
