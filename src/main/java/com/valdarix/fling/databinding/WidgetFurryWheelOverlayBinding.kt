/*
 * Inflates widget_furry_wheel_overlay, whose root must be a FurryWheelView; no children are bound.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.widget.FurryWheelView
import com.valdarix.fling.R

/** Binding of layout/widget_furry_wheel_overlay.xml. */
class WidgetFurryWheelOverlayBinding private constructor(val root: FurryWheelView) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): WidgetFurryWheelOverlayBinding {
            val view = inflater.inflate(R.layout.widget_furry_wheel_overlay, parent, attachToParent)
            // An attached inflate returns the parent, hence taking its last child as the overlay.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Any root other than FurryWheelView fails the cast.
         */
        @JvmStatic
        fun bind(view: View) = WidgetFurryWheelOverlayBinding(view as FurryWheelView)
    }
}
