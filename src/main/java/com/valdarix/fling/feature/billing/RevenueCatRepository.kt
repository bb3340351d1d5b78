package com.valdarix.fling.feature.billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Wraps access to the RevenueCat SDK. When [getInstance] is called before the SDK is configured
 * and waiting was requested, the callback is queued and a single shared job polls until the SDK
 * is ready, then drains the queue.
 */
@Singleton
class RevenueCatRepository @Inject constructor() {
  /**
   * The SupervisorJob keeps the scope usable if one polling job fails.
   */
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  private var instanceWaitingCallbacks = MutableStateFlow<List<RevenueCatInstance>>(emptyList())
  private var initJob: Job? = null

  /**
   * Logs the shared RevenueCat instance in as [userId] and suspends until the SDK answers.
   * Failures are reported through the builder's callbacks; thrown errors are swallowed.
   */
  suspend fun logIn(userId: String, setup: RevenueCatLoginBuilder.() -> Unit) {
    runCatching {
      val builder = RevenueCatLoginBuilder()
      setup(builder)
      val login = builder.build()

      // Both callbacks resume, so logIn returns after success and after error alike.
      suspendCancellableCoroutine<Unit> { continuation ->
        val callback =
            object : LogInCallback {
              override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                login.onSuccess(userId, Purchases.sharedInstance)
                continuation.resume(Unit)
              }

              override fun onError(error: PurchasesError) {
                login.onError(error)
                continuation.resume(Unit)
              }
            }
        Purchases.sharedInstance.logIn(userId, callback)
      }
    }
  }

  fun getInstance(waitForInit: Boolean, callback: RevenueCatInstanceBuilder.() -> Unit) {
    runCatching {
      val builder = RevenueCatInstanceBuilder()
      callback(builder)
      val instance = builder.build()

      // When the SDK is already configured, the callback runs synchronously on the caller's
      // thread.
      if (Purchases.isConfigured) {
        instance.onInitialized(Purchases.sharedInstance)
      } else {
        if (waitForInit) {
          instanceWaitingCallbacks.value = instanceWaitingCallbacks.value + instance
          startInitJob()
        } else {
          instance.onNotInitialized()
        }
      }
    }
  }

  private fun startInitJob() {
    // Only one polling job runs; later waiters just join the queue it drains.
    if (initJob?.isActive == true) return
    initJob =
        scope.launch {
          while (!Purchases.isConfigured) delay(INIT_POLL_INTERVAL)
          // Snapshot then clear, so each queued callback fires once. Once the SDK is configured,
          // new callers take the direct path instead of the queue.
          val callbacks = instanceWaitingCallbacks.value
          instanceWaitingCallbacks.value = emptyList()
          val instance = Purchases.sharedInstance
          callbacks.forEach { it.onInitialized(instance) }
        }
  }

  private companion object {
    /**
     * Polling period in milliseconds: one check per second until the SDK is configured.
     */
    const val INIT_POLL_INTERVAL = 1_000L
  }
}
