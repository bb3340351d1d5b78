/*
 * Inflates list_item_book_journey_image and binds its FrameLayout root together with the
 * journey_image and journey_lock ImageViews found inside it.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.valdarix.fling.R

/** View binding of layout/list_item_book_journey_image.xml, written by hand. */
class ListItemBookJourneyImageBinding private constructor(
    val root: FrameLayout,
    val journeyImage: ImageView,
    val journeyLock: ImageView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ListItemBookJourneyImageBinding {
            val view = inflater.inflate(R.layout.list_item_book_journey_image, parent, attachToParent)
            // Attaching makes inflate return the parent, so the freshly added item is read back as
            // the parent's last child; with a null parent the inflated view itself is used.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Throws ClassCastException if the root is not a FrameLayout, and NullPointerException if
         * either id is absent.
         */
        @JvmStatic
        fun bind(view: View): ListItemBookJourneyImageBinding =
            ListItemBookJourneyImageBinding(
                view as FrameLayout,
                view.findViewById<ImageView>(R.id.journey_image)!!,
                view.findViewById<ImageView>(R.id.journey_lock)!!,
            )
    }
}
