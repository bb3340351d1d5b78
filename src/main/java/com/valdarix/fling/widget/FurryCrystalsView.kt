package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R

/** The crystals floating button, with the crystals offer's countdown under it while the offer runs. */
class FurryCrystalsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val timer: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(furryFace(context, R.string.furry_crystals_label, R.drawable.furry_crystals_placeholder))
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
