/*
 * A vertical view with a 64dp labelled badge above a text countdown. Setting offerTime turns the
 * remaining milliseconds into an end time on the elapsed-realtime clock. A posted runnable then
 * redraws the countdown once a second until it reaches zero. Ticking stops on detach and restarts
 * on attach, recomputing from the stored end time, so time spent detached still counts down.
 */
package com.valdarix.fling.feature.xdaydiscount.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R
import com.valdarix.fling.utils.msToTimeString

/** The X-day discount floating button, counting down the time left of the offer. */
class FurryXdayDiscountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val countdown: TextView
    /**
     * This is an absolute end time on SystemClock.elapsedRealtime(), which is unaffected by
     * wall-clock changes. It stays 0 until offerTime is set, so the countdown shows zero.
     */
    private var endsAt = 0L
    /**
     * A single runnable instance lets removeCallbacks cancel exactly the pending tick.
     */
    private val tick = Runnable { updateCountdown() }

    /** The offer's time left, in ms; the countdown runs from here. */
    var offerTime: Long = 0L
        set(value) {
            field = value
            // Example: offerTime = 90_000 at elapsed time 1_000_000 gives endsAt = 1_090_000. A
            // later set replaces it.
            endsAt = SystemClock.elapsedRealtime() + value
            updateCountdown()
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, resources.displayMetrics).toInt()
        addView(TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.x_discount_furry)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setText(R.string.furry_xday_discount_label)
        })
        countdown = TextView(context).apply {
            setBackgroundResource(R.drawable.furry_timer_background)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        }
        addView(countdown)
    }

    private fun updateCountdown() {
        // Cancelling the pending tick first means setting offerTime or reattaching never leaves
        // two ticks running.
        removeCallbacks(tick)
        // The difference is negative once the end has passed, and is clamped so the text shows
        // zero.
        val left = (endsAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        countdown.text = msToTimeString(left)
        // No tick is posted while detached or after zero. onAttachedToWindow starts ticking again.
        if (left > 0L && isAttachedToWindow) postDelayed(tick, 1000L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateCountdown()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
