/*
 * Inflates widget_unlock_image_journey_large and binds its LinearLayout root and the
 * unlock_price_view TextView inside it.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/widget_unlock_image_journey_large.xml, written by hand. */
class WidgetUnlockImageJourneyLargeBinding private constructor(
    val root: LinearLayout,
    val unlockPriceView: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): WidgetUnlockImageJourneyLargeBinding {
            val view = inflater.inflate(R.layout.widget_unlock_image_journey_large, parent, attachToParent)
            // Attached inflation returns the parent, so the widget is fetched as the parent's last
            // child; a null parent keeps the inflated view.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Throws ClassCastException on a non-LinearLayout root, NullPointerException if
         * unlock_price_view is missing.
         */
        @JvmStatic
        fun bind(view: View): WidgetUnlockImageJourneyLargeBinding =
            WidgetUnlockImageJourneyLargeBinding(
                view as LinearLayout,
                view.findViewById<TextView>(R.id.unlock_price_view)!!,
            )
    }
}
