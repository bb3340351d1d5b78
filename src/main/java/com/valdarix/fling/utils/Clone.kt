/*
 * Constant app-wide flags: every getter returns a fixed value, so all callers see the same
 * settings.
 */
package com.valdarix.fling.utils

object Clone {
    val appType: AppType
        get() = AppType.SHADOWLUNE

    val isShowOnlyMainCategories: Boolean
        get() = true

    val isMonoGenre: Boolean
        get() = true

    fun shouldSendAmplitudeAdEvents(): Boolean = false
}
