/*
 * Inflates widget_bottom_universal_ad_banner and binds its FrameLayout root and the
 * ad_close_button ImageView inside it.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.valdarix.fling.R

/** Binding of layout/widget_bottom_universal_ad_banner.xml. */
class WidgetBottomUniversalAdBannerBinding private constructor(
    val root: FrameLayout,
    val adCloseButton: ImageView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): WidgetBottomUniversalAdBannerBinding {
            val view = inflater.inflate(R.layout.widget_bottom_universal_ad_banner, parent, attachToParent)
            // Attached inflation returns the parent, so the banner just added is taken as the
            // parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Throws ClassCastException on a non-FrameLayout root and NullPointerException if
         * ad_close_button is absent.
         */
        @JvmStatic
        fun bind(view: View) = WidgetBottomUniversalAdBannerBinding(
            view as FrameLayout,
            view.findViewById<ImageView>(R.id.ad_close_button)!!,
        )
    }
}
