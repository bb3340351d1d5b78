package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject

/** Whether the user's discount offer (e.g. a wheel prize) is running; the paywalls then sell the discount plans. */
class DiscountUseCase @Inject constructor(private val appStorage: AppLocalStorage) {
    fun isDiscountActive(): Boolean = appStorage.isDiscountActive()
}
