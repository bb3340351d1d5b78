package com.valdarix.fling.ui.fragment

/** A screen of the nav host that MainActivity tells about a back press. */
interface OnBackPressedFragment {
    fun onBackPressed()
}
