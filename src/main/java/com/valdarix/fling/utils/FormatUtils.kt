package com.valdarix.fling.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.util.Locale

/** Styled text from an HTML string (links, bold, line breaks). */
fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** A countdown as "hh:mm:ss"; a negative time shows as "00:00:00". */
fun msToTimeString(ms: Long): String {
    val totalSeconds = ms.coerceAtLeast(0L) / 1000L
    val hours = totalSeconds / 3600L
    val minutes = totalSeconds % 3600L / 60L
    val seconds = totalSeconds % 60L
    return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
}
