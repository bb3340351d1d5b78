package com.valdarix.fling.domain.usecase

import com.valdarix.fling.FlingParams
import com.valdarix.fling.domain.data.AppLocalStorage
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** What a tap on the watch-ad button does. */
sealed class AdsButtonClickAction {
    /** Show a rewarded ad. */
    data object WatchAd : AdsButtonClickAction()

    /** The last ad ended too recently: the next one can be shown in [seconds]. */
    data class Wait(val seconds: Long) : AdsButtonClickAction()
}

/** Decides what a tap on the watch-ad button does: rewarded ads are spaced [FlingParams.adsButtonCooldownSec] apart. */
class CanClickAdsButtonUseCase @Inject constructor(private val appStorage: AppLocalStorage) {

    fun resoldClickResponseAction(): AdsButtonClickAction {
        val waitMs = appStorage.lastRewardedAdTime + TimeUnit.SECONDS.toMillis(FlingParams.adsButtonCooldownSec.toLong()) -
            System.currentTimeMillis()
        return if (waitMs > 0) AdsButtonClickAction.Wait((waitMs + 999) / 1000) else AdsButtonClickAction.WatchAd
    }
}
