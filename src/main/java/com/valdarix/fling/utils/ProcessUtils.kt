/*
 * Checks whether the current process name equals a fixed package name, and treats any lookup
 * failure as the main process.
 */
package com.valdarix.fling.utils

import android.app.Application
import android.os.Build

fun isMainProcess(): Boolean {
    try {
        return getProcessName() == "com.shadowlune.audionovels"
    } catch (ex: Throwable) {
        return true
    }
}

private fun getProcessName(): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Application.getProcessName()
    }

    // Below Android P, the name is read by reflection from the static
    // ActivityThread.currentProcessName method, so invoke gets a null receiver.
    val activityThreadClass = Class.forName("android.app.ActivityThread")
    val methodCurrentProcessName = activityThreadClass.getDeclaredMethod("currentProcessName")
    return methodCurrentProcessName.invoke(null) as String?
}
