package com.valdarix.fling.utils

import android.content.Context
import android.os.Looper
import android.util.Log
import android.webkit.WebView

/**
 * Loads the WebView engine once per process while the main thread is idle, so the first web page the
 * user opens does not pay for it.
 */
object WebViewWarmUp {

    private var done = false

    fun schedule(context: Context) {
        if (done) return
        done = true
        val appContext = context.applicationContext
        Looper.myQueue().addIdleHandler {
            try {
                WebView(appContext).destroy()
            } catch (e: Exception) {
                // No WebView provider on this device.
                Log.w("WebViewWarmUp", "WebView not available", e)
            }
            false
        }
    }
}
