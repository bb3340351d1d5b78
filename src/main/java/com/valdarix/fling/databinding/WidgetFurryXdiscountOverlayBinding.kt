/*
 * Inflates widget_furry_xdiscount_overlay and binds its root, which must be a
 * FurryXdayDiscountView.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.feature.xdaydiscount.ui.widget.FurryXdayDiscountView
import com.valdarix.fling.R

/** Binding of layout/widget_furry_xdiscount_overlay.xml. */
class WidgetFurryXdiscountOverlayBinding private constructor(val root: FurryXdayDiscountView) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): WidgetFurryXdiscountOverlayBinding {
            val view = inflater.inflate(R.layout.widget_furry_xdiscount_overlay, parent, attachToParent)
            // Because inflate returns the parent when attaching, the overlay is read back as the
            // parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The cast throws ClassCastException if the layout's root is not a FurryXdayDiscountView.
         */
        @JvmStatic
        fun bind(view: View) = WidgetFurryXdiscountOverlayBinding(view as FurryXdayDiscountView)
    }
}
