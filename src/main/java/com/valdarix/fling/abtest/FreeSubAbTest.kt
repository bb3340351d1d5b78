/*
 * Applies a free-subscription A/B test group to the main activity. setupFreeSubAbTest hides the
 * time-for-ads overlay view and reports the test name and group name to ads and analytics. It
 * then, for non-premium users in a Black Friday or Christmas group, replaces that overlay with the
 * matching holiday overlay. periodType is a separate mapping from a group to its billing period
 * label.
 */
package com.valdarix.fling.abtest

import android.view.View

import com.valdarix.fling.MainActivity
import com.valdarix.fling.feature.blackfriday.furry.installFurryBlackFridayOverlay
import com.valdarix.fling.feature.blackfriday.furry.installFurryChristmasOverlay
import com.valdarix.fling.feature.edit_preferences.setUserSubsType
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.widget.TimeForAdsView

/**
 * Checks run in order weekly, monthly, quarterly, yearly, and the first match wins; a group
 * matching none gives null.
 */
val FreeSubGroup.periodType: String?
    get() = when {
        isWeekly() -> "weekly"
        isMonthly() -> "monthly"
        isQuarterly() -> "3month"
        isYearly() -> "yearly"
        else -> null
    }

private fun applyAbTestConfig(abGroup: FreeSubGroup, activity: MainActivity) {
    val timeForAdsView = activity.furryOverlays.getTargetView<TimeForAdsView>(Overlay.TimeForAds)
    timeForAdsView?.visibility = View.GONE
}

fun setupFreeSubAbTest(activity: MainActivity, testName: String, testGroup: FreeSubGroup) {
    applyAbTestConfig(testGroup, activity)
    activity.ads.setAbTestInfo(testName, testGroup.groupName)
    setUserSubsType(activity.analytics, testGroup.groupName)
    // Both seasonal steps always run; each changes nothing unless the group is one of its two
    // listed groups.
    setupBlackFriday(testGroup, activity)
    setupChristmas(testGroup, activity)
}

private fun setupBlackFriday(abGroup: FreeSubGroup, activity: MainActivity) {
    if (abGroup == FreeSubGroup.WeeklySellBooksBlackFriday ||
        abGroup == FreeSubGroup.WeeklyBlackFriday2025
    ) {
        // The `!= true` test treats a null premium value the same as non-premium, so the overlay
        // is installed while premium status is still unknown.
        if (activity.viewModel.isPremium().value != true) {
            // The overlay is removed here, not only hidden as in applyAbTestConfig, before the
            // holiday overlay is installed.
            activity.furryOverlays.remove(Overlay.TimeForAds)
            activity.installFurryBlackFridayOverlay()
        }
    }
}

private fun setupChristmas(abGroup: FreeSubGroup, activity: MainActivity) {
    if (abGroup == FreeSubGroup.WeeklySellBooksChristmas ||
        abGroup == FreeSubGroup.WeeklyChristmas2025
    ) {
        if (activity.viewModel.isPremium().value != true) {
            activity.furryOverlays.remove(Overlay.TimeForAds)
            activity.installFurryChristmasOverlay()
        }
    }
}
