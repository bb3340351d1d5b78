package com.valdarix.fling.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valdarix.fling.R

private const val FURRY_SIZE_DP = 64f

private fun Context.dp(value: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

/** The round face of a floating button: its placeholder art with a word on it. */
internal fun furryFace(context: Context, @StringRes label: Int, @DrawableRes art: Int): TextView =
    TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(context.dp(FURRY_SIZE_DP), context.dp(FURRY_SIZE_DP))
        gravity = Gravity.CENTER
        setBackgroundResource(art)
        setTextColor(Color.WHITE)
        setTypeface(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setText(label)
    }

/** The offer time label under a floating button; hidden until an offer runs. */
internal fun furryTimer(context: Context): TextView =
    TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = context.dp(2f) }
        setBackgroundResource(R.drawable.furry_timer_background)
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        val padding = context.dp(4f)
        setPadding(padding, 0, padding, 0)
        visibility = View.GONE
    }

/** A floating button with an offer's countdown under its face, shown while the offer runs. */
open class FurryTimerButton(
    context: Context,
    attrs: AttributeSet?,
    @StringRes label: Int,
    @DrawableRes art: Int
) : LinearLayout(context, attrs) {

    private val timer: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(furryFace(context, label, art))
        timer = furryTimer(context)
        addView(timer)
    }

    fun setOfferTimerVisibility(visible: Boolean) {
        timer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOfferTime(text: String) {
        timer.text = text
    }
}
