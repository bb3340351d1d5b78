/*
 * Inflates its overlay layout and binds the FrameLayout root plus the banner ImageView found
 * inside it.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.valdarix.fling.R

/** Binding of layout/widget_furry_revenuecat_overlay.xml. */
class WidgetFurryRevenuecatOverlayBinding private constructor(
    val root: FrameLayout,
    val banner: ImageView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): WidgetFurryRevenuecatOverlayBinding {
            val view = inflater.inflate(R.layout.widget_furry_revenuecat_overlay, parent, attachToParent)
            // With attachToParent and a parent, inflate gives back the parent, so the overlay is
            // its last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Throws ClassCastException on a non-FrameLayout root and NullPointerException when the
         * banner id is missing.
         */
        @JvmStatic
        fun bind(view: View) = WidgetFurryRevenuecatOverlayBinding(
            view as FrameLayout,
            view.findViewById<ImageView>(R.id.banner)!!,
        )
    }
}
