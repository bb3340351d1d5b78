/*
 * Binds the player bottom sheet's root and its two FrameLayout hosts for the mini and full player.
 * ActivityMainBinding builds this through bind on the bottom_controls_sheet view, so both layouts
 * must share these ids.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.valdarix.fling.R

/** Binding of layout/fragment_player_bottom_sheet.xml: the player sheet with its mini and full parts. */
class FragmentPlayerBottomSheetBinding private constructor(
    val root: LinearLayout,
    val miniPlayerFragment: FrameLayout,
    val fullPlayerFragment: FrameLayout,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): FragmentPlayerBottomSheetBinding {
            val view = inflater.inflate(R.layout.fragment_player_bottom_sheet, parent, attachToParent)
            // An attaching inflate returns the parent, so the sheet is taken as the parent's last
            // child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The root must be a LinearLayout and both host ids must exist, or the cast or a !!
         * throws.
         */
        @JvmStatic
        fun bind(view: View) = FragmentPlayerBottomSheetBinding(
            view as LinearLayout,
            view.findViewById<FrameLayout>(R.id.mini_player_fragment)!!,
            view.findViewById<FrameLayout>(R.id.full_player_fragment)!!,
        )
    }
}
