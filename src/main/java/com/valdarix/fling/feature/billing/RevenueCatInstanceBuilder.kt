/*
 * Gathers two callbacks through a builder DSL; build wraps them in a RevenueCatInstance that calls
 * whichever blocks are set at call time, doing nothing for unset ones.
 */
package com.valdarix.fling.feature.billing

import com.revenuecat.purchases.Purchases

class RevenueCatInstanceBuilder {
  private var onInitialized: (Purchases) -> Unit = {}
  private var onNotInitialized: () -> Unit = {}

  fun onInitialized(block: (Purchases) -> Unit) {
    this.onInitialized = block
  }

  fun onNotInitialized(block: () -> Unit) {
    this.onNotInitialized = block
  }

  internal fun build(): RevenueCatInstance {
    return object : RevenueCatInstance {
      override fun onInitialized(purchases: Purchases) {
        // The label selects the builder's property, because a bare onInitialized here would
        // resolve to this override.
        this@RevenueCatInstanceBuilder.onInitialized(purchases)
      }

      override fun onNotInitialized() {
        this@RevenueCatInstanceBuilder.onNotInitialized()
      }
    }
  }
}
