package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.valdarix.fling.R

/** The time-for-ads floating button; its label shows the minutes one ad earns. */
class TimeForAdsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun setReward(rewardSec: Long) {
        findViewById<TextView>(R.id.furry_time_for_ads_text)?.text =
            context.getString(R.string.get_plus_m, rewardSec / 60)
    }
}
