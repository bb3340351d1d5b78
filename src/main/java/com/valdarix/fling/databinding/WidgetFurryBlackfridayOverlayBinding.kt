/*
 * Inflates widget_furry_blackfriday_overlay, whose single root view must be a TextView.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdarix.fling.R

/** Binding of layout/widget_furry_blackfriday_overlay.xml. */
class WidgetFurryBlackfridayOverlayBinding private constructor(val root: TextView) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): WidgetFurryBlackfridayOverlayBinding {
            val view = inflater.inflate(R.layout.widget_furry_blackfriday_overlay, parent, attachToParent)
            // When attached, inflate returns the parent, hence reading the overlay back as the
            // parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * A root of another type fails this cast.
         */
        @JvmStatic
        fun bind(view: View) = WidgetFurryBlackfridayOverlayBinding(view as TextView)
    }
}
