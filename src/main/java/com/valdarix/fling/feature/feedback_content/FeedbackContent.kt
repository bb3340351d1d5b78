/*
 * Helpers for the feedback hint: one builds a purple snack pub from the hint's title and subtitle
 * strings, anchored above the given view.
 */
package com.valdarix.fling.feature.feedback_content

import android.app.Activity
import android.view.View
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.ui.FlingSnackpub

/**
 * In milliseconds, so 8,000 keeps the hint up for eight seconds.
 */
private const val HINT_DURATION_MS = 8_000

/** The hint above [anchor] (the mini player) that asks for feedback on the story. */
fun createFeedbackContentSnackPub(activity: Activity, anchor: View): FlingSnackpub =
    FlingSnackpub.make(
        anchor,
        FlingSnackpub.ColorScheme.Purple,
        activity.getString(R.string.feedback_content_hint_title),
        activity.getString(R.string.feedback_content_hint_subtitle),
        HINT_DURATION_MS,
        0,
    ).apply { setAnchorView(anchor) }

/**
 * Logs an event that has only a name and no parameters.
 */
fun SwissKnifeAnalytics.reportEvent(name: String) = log(AnalyticsEvent(name))
