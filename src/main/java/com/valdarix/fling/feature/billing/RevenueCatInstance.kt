package com.valdarix.fling.feature.billing

import com.revenuecat.purchases.Purchases

/** Hears whether the RevenueCat SDK is configured: with its shared instance, or that it is not yet. */
interface RevenueCatInstance {
    fun onInitialized(purchases: Purchases)

    fun onNotInitialized()
}
