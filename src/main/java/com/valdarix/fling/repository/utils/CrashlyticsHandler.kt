package com.valdarix.fling.repository.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * For launch(...): a failure of the launched coroutine is recorded with the given message
 * instead of reaching the thread's uncaught-exception handler.
 */
fun reportToCrashlyticsHandler(message: String): CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, throwable ->
        FirebaseCrashlytics.getInstance().recordException(Exception(message, throwable))
    }
