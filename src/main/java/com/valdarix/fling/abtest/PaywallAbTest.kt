/*
 * Decides whether to show a RevenueCat "furry" paywall overlay for a paywall A/B test group.
 * setupPaywallAbTest runs in the activity's lifecycle coroutine scope and first hides the
 * time-for-ads view. It then loads the group's remote configuration and picks the first config
 * that holds a FurryReplacement. Every requirement in that config is checked against local storage
 * with isApplicable, and revenue data is logged whether or not the checks pass. Only when all
 * checks pass does a non-premium user get the overlay. toPaywallGroup converts fetched data into
 * the configuration type.
 */
package com.valdarix.fling.abtest

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.valdarix.fling.MainActivity
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.feature.blackfriday.furry.installFurryRevenueCatOverlay
import com.valdarix.fling.feature.revenuecat_paywall.PaywallRequirement
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallReplacement
import com.valdarix.fling.feature.revenuecat_paywall.toConfiguration
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.useBooksForNewbies
import com.valdarix.fling.widget.TimeForAdsView

import kotlinx.coroutines.launch

/**
 * A Revenue requirement holds only when the stored maxRevenue is below its value. For example,
 * maxRevenue 0.5 with value 1.0 holds, but maxRevenue 2.0 does not. A stored -1.0 always fails.
 * OldUser holds when useBooksForNewbies is false.
 */
internal fun PaywallRequirement.isApplicable(appLocalStorage: AppLocalStorage) = when (this) {
    is PaywallRequirement.Revenue -> {
        if (appLocalStorage.maxRevenue == -1.0) {
            false
        } else {
            appLocalStorage.maxRevenue < value
        }
    }

    is PaywallRequirement.OldUser -> !appLocalStorage.useBooksForNewbies
}


/**
 * The downgrade group is parsed with FreeSubGroup.parse, and each config is converted with
 * toConfiguration.
 */
internal fun PaywallPdo.toPaywallGroup() = RemotePaywallConfiguration(
    groupId = groupId,
    downgradeSubscriptionGroup = FreeSubGroup.parse(downgradeSubscriptionGroup),
    configs = configs.map {
        it.toConfiguration()
    }
)


private fun applyAbTestConfig(activity: MainActivity) {
    val timeForAdsView = activity.furryOverlays.getTargetView<TimeForAdsView>(Overlay.TimeForAds)
    timeForAdsView?.visibility = View.GONE
}

fun setupPaywallAbTest(activity: MainActivity, testName: String, testGroup: PaywallGroup) {
    activity.lifecycleScope.launch {
        applyAbTestConfig(activity)
        // Returning here leaves the time-for-ads view hidden but installs no paywall overlay.
        val group = testGroup.getPaywallConfiguration(activity.remoteConfig.remoteConfig)
            ?: return@launch
        // A null configs list, or no config with a FurryReplacement, also ends the coroutine.
        val appConfig = group.configs?.firstOrNull {
            it.replacements.filterIsInstance<RevenueCatPaywallReplacement.FurryReplacement>().isNotEmpty()
        } ?: return@launch
        // One failing requirement blocks the overlay, while an empty requirement list lets it
        // through.
        if (appConfig.requirements.any {
                !it.isApplicable(activity.appStorage)
            }
            ) {
            // Even when blocked, the first Revenue requirement is logged, using
            // revenueLogForRequirement rather than revenueLogForPaywall.
            appConfig.requirements.filterIsInstance<PaywallRequirement.Revenue>()
                .firstOrNull()
                ?.let { revenueRequirement ->
                    activity.analytics.log(
                        revenueLogForRequirement(
                            group,
                            activity,
                            revenueRequirement
                        )
                    )
                }
            return@launch
        }

        appConfig.requirements.filterIsInstance<PaywallRequirement.Revenue>().firstOrNull()
            ?.let { revenueRequirement ->
                activity.analytics.log(
                    revenueLogForPaywall(
                        chosenGroup = group,
                        activity,
                        revenueRequirement
                    )
                )
            }
        val offerings = activity.viewModel.offeringsUseCase.getOfferings()

        // The group's groupId is passed on as the paywall name.
        appConfig.replacements.filterIsInstance<RevenueCatPaywallReplacement.FurryReplacement>()
            .firstOrNull()?.setupRevenueCat(group.groupId, activity)
    }
}

private fun RevenueCatPaywallReplacement.FurryReplacement.setupRevenueCat(
    paywallName: String,
    activity: MainActivity
) {
    // A null premium value counts as non-premium, as in the free-subscription test.
    if (activity.viewModel.isPremium().value != true) {
        activity.furryOverlays.remove(Overlay.TimeForAds)
        activity.installFurryRevenueCatOverlay(
            paywallName = paywallName,
            furry = this
        )
    }
}
