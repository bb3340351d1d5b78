/*
 * Exposes whether the time-for-ads button shows, derived from the premium state, and holds the use
 * case that decides taps.
 */
package com.valdarix.fling.ui.free

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.ui.toLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map

/** The time-for-ads button: shown to users without premium, and what a tap on it does. */
@HiltViewModel
class FreeBalanceWithAdsViewModel @Inject constructor(
    val canClickAdsButtonUseCase: CanClickAdsButtonUseCase,
    billing: FlingBillingService,
) : ViewModel() {

    /**
     * The current premium value seeds the LiveData so it has a value before the flow emits.
     * Premium hides the button.
     */
    val furryAdsButtonVisible: LiveData<Boolean> =
        billing.isPremium.map { !it }.toLiveData(viewModelScope, !billing.isPremium.value)
}
