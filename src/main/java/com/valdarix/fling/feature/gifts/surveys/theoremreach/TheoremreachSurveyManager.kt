/*
 * Connects the TheoremReach SDK to the signed-in user. Initialization does nothing when there is
 * no user id. Otherwise it registers a reward listener that adds listening time and logs each
 * reward. The resume and pause calls pass the host activity's lifecycle on to the SDK.
 */
package com.valdarix.fling.feature.gifts.surveys.theoremreach

import android.app.Activity
import com.theoremreach.TheoremReach
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.repository.AuthRepo
import javax.inject.Inject
import javax.inject.Singleton

/** Paid surveys (TheoremReach): each survey reward unit adds a minute of listening time. */
@Singleton
class TheoremreachSurveyManager @Inject constructor(
    private val authRepo: AuthRepo,
    private val timeBalanceManager: FlingTimeBalanceManager,
    private val analytics: SwissKnifeAnalytics,
) {

    fun initTheoremreach(activity: Activity) {
        val userId = authRepo.authUserState.value?.uid ?: return
        TheoremReach.init(userId, activity)
        // A reward of 5 units adds 5 × 60 = 300 seconds, five minutes, under the source "survey".
        TheoremReach.rewardListener = TheoremReach.RewardListener { quantity ->
            timeBalanceManager.addTime(quantity * 60L, "survey")
            analytics.logEvent("Survey_Revenue_Received", "quantity" to quantity)
        }
    }

    fun onResumeSurvey(activity: Activity) {
        TheoremReach.onResume(activity)
    }

    fun onPauseSurvey() {
        TheoremReach.onPause()
    }
}
