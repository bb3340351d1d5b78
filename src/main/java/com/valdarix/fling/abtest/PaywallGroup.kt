package com.valdarix.fling.abtest

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.feature.revenuecat_paywall.PaywallConfigPdo
import com.valdarix.fling.feature.revenuecat_paywall.PaywallConfiguration
import com.valdarix.fling.feature.revenuecat_paywall.PaywallRequirement

/** One paywall group as remote config describes it (a JSON list of these under [AbTests.PAYWALL_CONFIGS]). */
data class PaywallPdo(
    val groupId: String = "",
    val downgradeSubscriptionGroup: String? = null,
    val configs: List<PaywallConfigPdo> = emptyList(),
)

data class RemotePaywallConfiguration(
    val groupId: String,
    val downgradeSubscriptionGroup: FreeSubGroup?,
    val configs: List<PaywallConfiguration>?,
)

/** The paywall group the user is in; its configuration is the remote-config entry with the same group id. */
data class PaywallGroup(val groupName: String) {

    /** Null when remote config has no valid entry for this group. */
    fun getPaywallConfiguration(remoteConfig: FirebaseRemoteConfig): RemotePaywallConfiguration? {
        val groups = runCatching {
            Gson().fromJson(remoteConfig.getString(AbTests.PAYWALL_CONFIGS), Array<PaywallPdo>::class.java)
        }.getOrNull() ?: return null
        return groups.firstOrNull { it.groupId == groupName }?.toPaywallGroup()
    }
}

/** Logged when a paywall config is skipped because one of its requirements does not hold. */
fun revenueLogForRequirement(
    group: RemotePaywallConfiguration,
    activity: MainActivity,
    requirement: PaywallRequirement.Revenue,
) = AnalyticsEvent(
    "Paywall_Revenue_Requirement",
    mapOf(
        "group" to group.groupId,
        "max_revenue" to activity.appStorage.maxRevenue,
        "revenue_threshold" to requirement.value,
    )
)

/** Logged when the user gets the paywall of [chosenGroup]. */
fun revenueLogForPaywall(
    chosenGroup: RemotePaywallConfiguration,
    activity: MainActivity,
    requirement: PaywallRequirement.Revenue,
) = AnalyticsEvent(
    "Paywall_Revenue",
    mapOf(
        "group" to chosenGroup.groupId,
        "max_revenue" to activity.appStorage.maxRevenue,
        "revenue_threshold" to requirement.value,
    )
)
