package com.valdarix.fling.domain.manager

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase

/** Daily challenges of the user: their state lives in [localStorage], rewards go through [crystalTransactionUseCase]. */
class DailyChallengeManager(
    private val localStorage: AppLocalStorage,
    private val crystalTransactionUseCase: CoinTransactionUseCase,
)
