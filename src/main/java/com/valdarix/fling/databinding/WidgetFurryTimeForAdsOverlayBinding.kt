/*
 * Inflates widget_furry_time_for_ads_overlay, binding a TimeForAdsView root and its
 * furry_time_for_ads_text TextView child.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdarix.fling.R
import com.valdarix.fling.widget.TimeForAdsView

/** Binding of layout/widget_furry_time_for_ads_overlay.xml. */
class WidgetFurryTimeForAdsOverlayBinding private constructor(
    val root: TimeForAdsView,
    val furryTimeForAdsText: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): WidgetFurryTimeForAdsOverlayBinding {
            val view = inflater.inflate(R.layout.widget_furry_time_for_ads_overlay, parent, attachToParent)
            // Attaching returns the parent from inflate, so the just-added overlay is read as the
            // parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Fails with ClassCastException unless the root is a TimeForAdsView, and with
         * NullPointerException if the text id is absent.
         */
        @JvmStatic
        fun bind(view: View) = WidgetFurryTimeForAdsOverlayBinding(
            view as TimeForAdsView,
            view.findViewById<TextView>(R.id.furry_time_for_ads_text)!!,
        )
    }
}
