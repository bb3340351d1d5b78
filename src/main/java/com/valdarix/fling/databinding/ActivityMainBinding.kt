/*
 * Binds activity_main's views to typed fields by id. inflate creates the layout and hands its root
 * to bind. bind casts the root to CoordinatorLayout, looks up every child by id, and binds the
 * player sheet through FragmentPlayerBottomSheetBinding.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valdarix.fling.R
import com.valdarix.fling.widget.BottomNavView

/** Binding of layout/activity_main.xml. */
class ActivityMainBinding private constructor(
    val root: CoordinatorLayout,
    val rootView: CoordinatorLayout,
    val navView: BottomNavView,
    val furryOverlay: FrameLayout,
    val bottomControlsSheet: FragmentPlayerBottomSheetBinding,
    val textbookMiniBookmarkSheet: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): ActivityMainBinding {
            val view = inflater.inflate(R.layout.activity_main, parent, attachToParent)
            // With attachToParent true, LayoutInflater.inflate returns the parent rather than the
            // new layout. The new root is therefore taken as the parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Each !! throws NullPointerException when the layout lacks that id. A root that is not a
         * CoordinatorLayout throws ClassCastException. root is the passed view itself, while
         * rootView is the separate child with id root_view.
         */
        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(
            view as CoordinatorLayout,
            view.findViewById<CoordinatorLayout>(R.id.root_view)!!,
            view.findViewById<BottomNavView>(R.id.nav_view)!!,
            view.findViewById<FrameLayout>(R.id.furry_overlay)!!,
            FragmentPlayerBottomSheetBinding.bind(view.findViewById<View>(R.id.bottom_controls_sheet)!!),
            view.findViewById<TextView>(R.id.textbook_mini_bookmark_sheet)!!,
        )
    }
}
