package com.valdarix.fling

import android.Manifest
import com.revenuecat.standin.RevenueCatBackendStandIn
import com.valdarix.fling.analytics.FlingAnalytics
import com.valdarix.fling.backend.LocalBackendServer
import com.valdarix.fling.localdb.AssetFlingLocalDb
import org.robolectric.Shadows.shadowOf

/**
 * FlingApp as the host runs it here: Robolectric grants no permission at install, so the manifest's
 * normal permissions are granted before start-up, and the stand-ins of the backend and of RevenueCat's
 * server are started on this machine with the settings pointing at them.
 */
class HostFlingApp : FlingApp() {

    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        System.setProperty("fling.revenueCatUrl", revenueCatUrl)
        val backend = LocalBackendServer(AssetFlingLocalDb(this, FlingAnalytics(), FlingParams.localDbPath), 0).start()
        System.setProperty("fling.backendUrl", backend.baseUrl)
        super.onCreate()
    }

    companion object {
        private val revenueCatUrl by lazy { "http://127.0.0.1:${RevenueCatBackendStandIn(0).start()}/" }
    }
}
