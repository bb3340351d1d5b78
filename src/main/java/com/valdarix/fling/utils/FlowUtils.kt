@file:OptIn(ExperimentalCoroutinesApi::class, ExperimentalTypeInference::class)

package com.valdarix.fling.utils

import kotlin.experimental.ExperimentalTypeInference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

/**
 * A refresh signal: it replays its latest value, starting with false (no refresh yet), so a flow
 * combined with it loads once at once and again on each [raiseRefresh].
 */
fun refreshSignal(): MutableSharedFlow<Boolean> =
    MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST).apply { tryEmit(false) }

/** Emits true on the signal; never suspends, as the signal drops its oldest value. */
fun MutableSharedFlow<Boolean>.raiseRefresh() {
    tryEmit(true)
}

/**
 * Shares one upstream among all collectors: it starts with the first collector, stops when the
 * last one leaves, and keeps the latest value for the next collectors.
 */
fun <T> Flow<T>.toSingleLazyFlow(scope: CoroutineScope): SharedFlow<T> =
    shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)

/**
 * Runs [transform] on each upstream value and again on the latest one whenever [refresh] emits,
 * cancelling the previous run; it does not wait for a first refresh.
 */
@OverloadResolutionByLambdaReturnType
fun <T, R> Flow<T>.flatMapLatestWithRefresh(refresh: Flow<Boolean>, transform: suspend (T) -> Flow<R>): Flow<R> =
    combine(refresh.onStart { emit(false) }) { value, _ -> value }
        .flatMapLatest { transform(it) }

/** As above, for a [transform] that returns the list itself. */
@OverloadResolutionByLambdaReturnType
@JvmName("flatMapLatestWithRefreshList")
fun <T, R> Flow<T>.flatMapLatestWithRefresh(refresh: Flow<Boolean>, transform: suspend (T) -> List<R>): Flow<List<R>> =
    combine(refresh.onStart { emit(false) }) { value, _ -> value }
        .flatMapLatest { value -> flow { emit(transform(value)) } }
