package com.valdarix.fling.domain.usecase

import javax.inject.Inject
import javax.inject.Singleton

/** Coin (crystal) transactions of the user; handed to DailyChallengeManager. */
@Singleton
class CoinTransactionUseCase @Inject constructor()
