package com.valdarix.fling.feature.anr_watcher

import android.app.Activity
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports main-thread stalls longer than [timeoutMs] (with the main thread's stack) to the log, while its
 * activity exists. A daemon thread posts a tick to the main thread and checks that it ran in time.
 */
class AnrWatcher private constructor(private val timeoutMs: Long) {

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var running = false

    @Volatile
    private var lastTick = 0L

    private val thread = Thread({
        while (running) {
            val posted = System.nanoTime()
            mainHandler.post { lastTick = posted }
            try {
                Thread.sleep(timeoutMs)
            } catch (e: InterruptedException) {
                break
            }
            if (running && lastTick != posted) {
                val error = IllegalStateException("Main thread blocked for over $timeoutMs ms")
                error.stackTrace = Looper.getMainLooper().thread.stackTrace
                Log.w(TAG, error.message, error)
            }
        }
    }, "AnrWatcher").apply { isDaemon = true }

    fun start() {
        if (running) return
        running = true
        thread.start()
    }

    fun stop() {
        running = false
        thread.interrupt()
    }

    companion object {
        private const val TAG = "AnrWatcher"

        private const val TIMEOUT_MS = 5_000L

        /** A watcher that stops with [activity]; null while a debugger is attached (it pauses the main thread). */
        fun build(activity: Activity): AnrWatcher? {
            if (Debug.isDebuggerConnected()) return null
            val watcher = AnrWatcher(TIMEOUT_MS)
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    watcher.stop()
                }
            })
            return watcher
        }
    }
}
