package com.valdarix.fling.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A LiveData that holds [initial] at once and then every value of this flow collected in [scope]
 * (a main-thread scope such as viewModelScope), so `value` is set even before anything observes it.
 */
internal fun <T> Flow<T>.toLiveData(scope: CoroutineScope, initial: T): LiveData<T> {
    val data = MutableLiveData(initial)
    scope.launch { collect { data.value = it } }
    return data
}

internal fun <T> StateFlow<T>.toLiveData(scope: CoroutineScope): LiveData<T> = toLiveData(scope, value)
