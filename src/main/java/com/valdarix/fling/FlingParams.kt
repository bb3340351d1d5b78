package com.valdarix.fling

/**
 * Settings of this build. Each one can be overridden for a run or a test with a Java system property
 * of the same name prefixed by "fling." (e.g. -Dfling.backendUrl=http://127.0.0.1:8089/).
 */
object FlingParams {

    private fun setting(name: String, default: String): String = System.getProperty("fling.$name") ?: default

    /** Asset path of the content database script (schema + data) that AssetFlingLocalDb loads. */
    val localDbPath: String get() = setting("localDbPath", "content/fling_content.sql")

    /** Base URL of the content backend (search); the stand-in LocalBackendServer listens on port 8089. */
    val backendUrl: String get() = setting("backendUrl", "http://127.0.0.1:8089/")

    /**
     * A remote-config value that replaces the shipped default of [key] (res/xml/remote_config_defaults), e.g.
     * -Dfling.remoteConfig.free_sub_group=weekly_black_friday_2025 chooses that A/B group; empty keeps the default.
     */
    fun remoteConfigValue(key: String): String? = setting("remoteConfig.$key", "").ifEmpty { null }

    /** Scheme of the app's own deep links (<scheme>://promoBook/<book>, <scheme>://deeplinks.example/<path>). */
    val deepLinkScheme: String get() = setting("deepLinkScheme", "fling")

    /** Day since the first launch (0 = that day) on which the X-day discount button shows, for that one day. */
    val xdayDiscountDay: Int get() = setting("xdayDiscountDay", "3").toInt()

    /** Completed episodes per listening gift, and the minutes such a gift gives (the "listen for gift" offer). */
    val giftEpisodesPerGift: Int get() = setting("giftEpisodesPerGift", "5").toInt()
    val giftBonusMinutes: Int get() = setting("giftBonusMinutes", "15").toInt()

    /** Minutes given once for following the app's page. */
    val fbFollowRewardMinutes: Int get() = setting("fbFollowRewardMinutes", "30").toInt()

    /** Main-thread stall (ms) that the ANR watcher reports; 0 turns the watcher off. */
    val anrWatcherTimeoutMs: Long get() = setting("anrWatcherTimeoutMs", "5000").toLong()

    /**
     * JSON file with the product catalogue the Play Store stand-in serves (subscription base plans with
     * their pricing phases, book products); empty serves the stand-in's built-in catalogue.
     */
    val storeCatalogue: String get() = setting("storeCatalogue", "")

    /** How every rewarded ad of the ad-network stand-in ends: "completed" or "failed". */
    val rewardedAdResult: String get() = setting("rewardedAdResult", "completed")

    /** Base URL of the RevenueCat backend the SDK talks to (its stand-in RevenueCatBackendStandIn). */
    val revenueCatUrl: String get() = setting("revenueCatUrl", "http://127.0.0.1:8091/")

    /** RevenueCat public API key of the app. */
    val revenueCatApiKey: String get() = setting("revenueCatApiKey", "goog_fling_standin")

    /** Minutes of listening time one watched rewarded ad gives. */
    val adRewardMinutes: Int get() = setting("adRewardMinutes", "15").toInt()

    /** Minutes of the free time reward (e.g. the compensation for an ad reward that never arrived). */
    val freeTimeRewardMinutes: Int get() = setting("freeTimeRewardMinutes", "10").toInt()

    /** Seconds the watch-ad button waits after a rewarded ad before it shows the next one. */
    val adsButtonCooldownSec: Int get() = setting("adsButtonCooldownSec", "30").toInt()

    /** Minutes a paywall offer countdown runs once it starts. */
    val offerTimerMinutes: Int get() = setting("offerTimerMinutes", "30").toInt()

    /** Hours a discount won on the bonus wheel runs. */
    val wheelDiscountHours: Int get() = setting("wheelDiscountHours", "24").toInt()

    // --- end of members ---
}
