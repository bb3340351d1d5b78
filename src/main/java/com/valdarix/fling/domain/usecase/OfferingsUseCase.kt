package com.valdarix.fling.domain.usecase

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.getOfferingsWith
import com.valdarix.fling.feature.billing.RevenueCatRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The paywall offerings configured in the billing service. */
@Singleton
class OfferingsUseCase @Inject constructor(private val revenueCatRepository: RevenueCatRepository) {

    /** Waits until the billing SDK is configured; null when the offerings cannot be fetched. */
    suspend fun getOfferings(): Offerings? = suspendCancellableCoroutine { continuation ->
        fun answer(offerings: Offerings?) {
            if (continuation.isActive) continuation.resume(offerings)
        }
        revenueCatRepository.getInstance(waitForInit = true) {
            onInitialized { purchases ->
                purchases.getOfferingsWith(onError = { answer(null) }, onSuccess = { answer(it) })
            }
            onNotInitialized { answer(null) }
        }
    }
}
