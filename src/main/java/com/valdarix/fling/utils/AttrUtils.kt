package com.valdarix.fling.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

private fun Context.resolveAttr(@AttrRes attr: Int): TypedValue =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }

/** The colour a theme attribute gives: a colour literal or a colour resource. */
@ColorInt
fun Context.getAttrColor(@AttrRes attr: Int): Int {
    val value = resolveAttr(attr)
    return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        value.data
    } else {
        ContextCompat.getColor(this, value.resourceId)
    }
}

/** The drawable a theme attribute points at, or null when it points at none. */
fun Context.getAttrDrawable(@AttrRes attr: Int): Drawable? {
    val value = resolveAttr(attr)
    return if (value.resourceId != 0) AppCompatResources.getDrawable(this, value.resourceId) else null
}

/** The font resource a theme attribute points at (0 when it points at none). */
@FontRes
fun Context.getAttrFont(@AttrRes attr: Int): Int = resolveAttr(attr).resourceId

/** Density-independent pixels to whole pixels at the device's density. */
fun Int.dpToPxInt(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
