package com.valdarix.fling.event

import androidx.fragment.app.FragmentManager
import com.valdarix.fling.MainActivity

/** Posted on the EventBus; MainActivity runs it with itself once it is resumed. */
fun interface MainActivityCommandEvent {
    fun run(activity: MainActivity)
}

/** Posted on the EventBus; MainActivity runs it with its fragment manager once it is resumed. */
fun interface FragmentCommandEvent {
    fun run(fm: FragmentManager)
}

/** Posted on the EventBus; MainActivity runs it with its layout-mode switcher. */
fun interface MainLayoutCommandEvent {
    fun run(switcher: MainActivity.LayoutModeSwitcher)
}
