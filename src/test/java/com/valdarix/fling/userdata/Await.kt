package com.valdarix.fling.userdata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** The first value of the flow that meets [until]; the repos load on Dispatchers.IO, so this fails after 10 s. */
fun <T> Flow<T>.await(until: (T) -> Boolean = { true }): T = runBlocking { withTimeout(10_000) { first(until) } }
