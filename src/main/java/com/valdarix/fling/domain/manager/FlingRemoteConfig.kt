package com.valdarix.fling.domain.manager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valdarix.fling.abtest.AbTests

/** The app's remote configuration: its A/B groups and the flags read from remote config. */
class FlingRemoteConfig(val abTests: AbTests) {

    val remoteConfig: FirebaseRemoteConfig get() = abTests.remoteConfig

    fun isVideoPaywallEnabled(): Boolean = remoteConfig.getBoolean(VIDEO_PAYWALL_ENABLED)

    companion object {
        const val VIDEO_PAYWALL_ENABLED = "video_paywall_enabled"
    }
}
