package com.valdarix.fling.feature.billing

import android.app.Application
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.valdarix.fling.FlingParams
import java.net.URL

/** RevenueCat public API key of the app. */
private const val REVENUECAT_API_KEY = "goog_fling"

/**
 * Configures the RevenueCat SDK for the app; the Application calls it once at start-up. Until then
 * [RevenueCatRepository.getInstance] reports the SDK as not initialized (or waits for it).
 * The SDK talks to the backend at [FlingParams.revenueCatUrl].
 */
fun configureRevenueCat(application: Application) {
    Purchases.proxyURL = URL(FlingParams.revenueCatUrl)
    Purchases.configure(PurchasesConfiguration.Builder(application, REVENUECAT_API_KEY).build())
}
