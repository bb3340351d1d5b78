/*
 * Records parent mode as the user property parent_mode, set to on or off.
 */
package com.valdarix.fling.feature.parent_mode

import com.valdarix.fling.analytics.SwissKnifeAnalytics

fun SwissKnifeAnalytics.setUserPropertyParentMode(enabled: Boolean) =
    setUserProperty("parent_mode", if (enabled) "on" else "off")
