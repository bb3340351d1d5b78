package com.valdarix.fling.feature.appreview

import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides when to ask for an app review: after a finished book, or from the second launch on; never after
 * the user has rated, and at most once a week. Each answer is the trigger the review dialog reports.
 */
@Singleton
class AppReviewManager @Inject constructor(private val appStorage: AppLocalStorage) {

    fun onAppResumed(isBookFinished: Boolean): String? = if (isBookFinished) ask(TRIGGER_BOOK_FINISHED) else null

    fun onSecondAppLaunch(): String? = if (appStorage.launchCount >= 2) ask(TRIGGER_SECOND_LAUNCH) else null

    private fun ask(trigger: String): String? {
        val now = System.currentTimeMillis()
        if (appStorage.appReviewDone || now - appStorage.appReviewAskedTime < ASK_INTERVAL_MS) return null
        appStorage.appReviewAskedTime = now
        return trigger
    }

    private companion object {
        const val TRIGGER_BOOK_FINISHED = "book_finished"
        const val TRIGGER_SECOND_LAUNCH = "second_launch"
        const val ASK_INTERVAL_MS = 7L * 24 * 60 * 60 * 1000
    }
}
