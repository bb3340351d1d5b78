package com.valdarix.fling.feature.gifts.surveys.dt

import android.app.Activity
import com.dt.offerwall.DtOfferWall
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.repository.AuthRepo
import javax.inject.Inject
import javax.inject.Singleton

/** The offer wall (Digital Turbine): each reward unit earned there adds a minute of listening time. */
@Singleton
class DtOfferWallManager @Inject constructor(
    private val authRepo: AuthRepo,
    private val timeBalanceManager: FlingTimeBalanceManager,
) {

    fun initOfferWall(activity: Activity) {
        val userId = authRepo.authUserState.value?.uid ?: return
        DtOfferWall.start(activity, userId)
    }

    /** Credits the rewards the offer wall holds for the user. */
    fun checkRewards() {
        val userId = authRepo.authUserState.value?.uid ?: return
        DtOfferWall.requestRewards(userId) { rewards ->
            rewards.forEach { timeBalanceManager.addTime(it.quantity * 60L, "offer_wall") }
        }
    }
}
