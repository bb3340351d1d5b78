package com.valdarix.fling.utils

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.feature.gifts.GiftManager

/**
 * The event for a tap on a bottom-menu tab, or null for a tap on the tab already shown and for the
 * short-stories tab, which logs its own click.
 */
fun toAnalyticsEvent(item: MenuItem, currentDestinationId: Int?, giftManager: GiftManager): AnalyticsEvent? {
    if (item.itemId == currentDestinationId) return null
    val tab = when (item.itemId) {
        R.id.nav_home -> "home"
        R.id.nav_discover -> "discover"
        R.id.nav_library -> "library"
        R.id.nav_watch -> "watch"
        R.id.nav_rewards -> "rewards"
        R.id.nav_profile_dialog -> "settings"
        else -> return null
    }
    val params = mutableMapOf<String, Any?>("tab" to tab)
    if (item.itemId == R.id.nav_rewards) {
        params["reward_minutes"] = giftManager.getUnreceivedBonus().rewardMinutes
    }
    return AnalyticsEvent("Main_Menu_Tab_Clicked", params)
}

/** The screen name used as an analytics source: the destination's label. */
fun NavDestination?.toSource(): String = this?.label?.toString() ?: "unknown"

/** The screen name of a fragment: its class name without the "Fragment" suffix, in lower case. */
fun Fragment?.toAnalyticsSource(): String =
    this?.javaClass?.simpleName?.removeSuffix("Fragment")?.lowercase() ?: "unknown"
