package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import com.valdarix.fling.R

/** The crystals floating button, with the crystals offer's countdown under it while the offer runs. */
class FurryCrystalsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FurryTimerButton(context, attrs, R.string.furry_crystals_label, R.drawable.furry_crystals_placeholder)
