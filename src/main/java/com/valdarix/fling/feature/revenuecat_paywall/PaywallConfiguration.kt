package com.valdarix.fling.feature.revenuecat_paywall

/** A condition a user must meet to get a paywall config. */
sealed class PaywallRequirement {
    /** The user's highest purchase revenue is known and below [value]. */
    data class Revenue(val value: Double) : PaywallRequirement()

    /** The user no longer gets the books picked for new users. */
    data object OldUser : PaywallRequirement()
}

/** What a paywall config puts in place of the app's own entry to the paywall. */
sealed class RevenueCatPaywallReplacement {
    /** A floating button showing [image] (a URL). */
    data class FurryReplacement(val image: String) : RevenueCatPaywallReplacement()
}

data class PaywallConfiguration(
    val requirements: List<PaywallRequirement>,
    val replacements: List<RevenueCatPaywallReplacement>,
)

/** Remote-config form of a requirement: type "revenue" (with value) or "old_user". */
data class PaywallRequirementPdo(val type: String = "", val value: Double? = null)

/** Remote-config form of a replacement: type "furry" with an image URL. */
data class PaywallReplacementPdo(val type: String = "", val image: String? = null)

data class PaywallConfigPdo(
    val requirements: List<PaywallRequirementPdo> = emptyList(),
    val replacements: List<PaywallReplacementPdo> = emptyList(),
)

/** Entries of unknown type, or missing their value, are left out. */
fun PaywallConfigPdo.toConfiguration() = PaywallConfiguration(
    requirements = requirements.mapNotNull {
        when (it.type) {
            "revenue" -> it.value?.let { value -> PaywallRequirement.Revenue(value) }
            "old_user" -> PaywallRequirement.OldUser
            else -> null
        }
    },
    replacements = replacements.mapNotNull {
        when (it.type) {
            "furry" -> it.image?.let { image -> RevenueCatPaywallReplacement.FurryReplacement(image) }
            else -> null
        }
    },
)
