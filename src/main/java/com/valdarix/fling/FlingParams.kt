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

    /** How every rewarded ad of the ad-network stand-in ends: "completed" or "failed". */
    val rewardedAdResult: String get() = setting("rewardedAdResult", "completed")

    /** Base URL of the RevenueCat backend the SDK talks to (its stand-in RevenueCatBackendStandIn). */
    val revenueCatUrl: String get() = setting("revenueCatUrl", "http://127.0.0.1:8091/")
}
