/*
 * Inflates widget_furry_crystals_overlay, whose root must be a FurryCrystalsView, and binds
 * nothing else.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.widget.FurryCrystalsView
import com.valdarix.fling.R

/** Binding of layout/widget_furry_crystals_overlay.xml. */
class WidgetFurryCrystalsOverlayBinding private constructor(val root: FurryCrystalsView) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): WidgetFurryCrystalsOverlayBinding {
            val view = inflater.inflate(R.layout.widget_furry_crystals_overlay, parent, attachToParent)
            // Inflate returns the parent when attaching, so the overlay is retrieved as the
            // parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * A root of another class makes this cast throw ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = WidgetFurryCrystalsOverlayBinding(view as FurryCrystalsView)
    }
}
