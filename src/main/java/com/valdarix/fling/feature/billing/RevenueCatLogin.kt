package com.valdarix.fling.feature.billing

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError

/** Hears how a RevenueCat log-in ended. */
interface RevenueCatLogin {
    fun onSuccess(userId: String, purchases: Purchases)

    fun onError(error: PurchasesError)
}
