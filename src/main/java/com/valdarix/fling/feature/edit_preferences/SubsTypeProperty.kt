/*
 * Records the subscription type as the analytics user property subs_type.
 */
package com.valdarix.fling.feature.edit_preferences

import com.valdarix.fling.analytics.SwissKnifeAnalytics

fun setUserSubsType(analytics: SwissKnifeAnalytics, subsType: String) =
    analytics.setUserProperty("subs_type", subsType)
