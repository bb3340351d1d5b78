package com.valdarix.fling.utils

import com.valdarix.fling.domain.data.AppLocalStorage
import java.util.concurrent.TimeUnit

private val NEWBIE_PERIOD_MS = TimeUnit.DAYS.toMillis(1)

/** A user gets the books picked for new users until a day has passed since the first app launch. */
val AppLocalStorage.useBooksForNewbies: Boolean
    get() {
        val firstLaunch = firstAppLaunchDate ?: return true
        return System.currentTimeMillis() - firstLaunch.time < NEWBIE_PERIOD_MS
    }
