/*
 * Holds success and error blocks set through a builder DSL; build returns a RevenueCatLogin that
 * forwards to whichever blocks are set when called.
 */
package com.valdarix.fling.feature.billing

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError

class RevenueCatLoginBuilder {
  /**
   * Defaults to a no-op so a caller may set only onError, and vice versa.
   */
  private var onSuccessBlock: (String, Purchases) -> Unit = { _, _ -> }
  private var onErrorBlock: (PurchasesError) -> Unit = {}

  fun onSuccess(block: (String, Purchases) -> Unit) {
    this.onSuccessBlock = block
  }

  fun onError(block: (PurchasesError) -> Unit) {
    this.onErrorBlock = block
  }

  internal fun build(): RevenueCatLogin {
    return object : RevenueCatLogin {
      override fun onSuccess(userId: String, purchases: Purchases) {
        onSuccessBlock(userId, purchases)
      }

      override fun onError(error: PurchasesError) {
        onErrorBlock(error)
      }
    }
  }
}
