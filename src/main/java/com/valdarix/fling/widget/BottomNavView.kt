package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The main screen's bottom navigation: a Material bottom navigation view holding all six tabs of its menu. */
class BottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomNavigationView(context, attrs) {

    override fun getMaxItemCount(): Int = 6
}
