package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import com.valdarix.fling.R

/** The bonus-wheel floating button, with the discount offer's time under it while one runs. */
class FurryWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FurryTimerButton(context, attrs, R.string.furry_wheel_label, R.drawable.furry_wheel_placeholder)
