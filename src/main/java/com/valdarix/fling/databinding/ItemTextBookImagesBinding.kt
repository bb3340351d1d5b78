/*
 * Binds the book-images item: a StarsImageView main image, a journey section with its own image
 * list and title, and an unlock widget. inflate creates the layout and hands it to bind. bind
 * looks up each view by id and binds the widget through WidgetUnlockImageJourneyLargeBinding.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.widget.StarsImageView

/** View binding of layout/item_text_book_images.xml, written by hand. */
class ItemTextBookImagesBinding private constructor(
    val root: FrameLayout,
    val activeJourneyUnlockLayout: LinearLayout,
    val bookJourneyImagesView: RecyclerView,
    val bookJourneyLayout: LinearLayout,
    val mainImage: StarsImageView,
    val titleJourney: TextView,
    val widgetUnlock: WidgetUnlockImageJourneyLargeBinding,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemTextBookImagesBinding {
            val view = inflater.inflate(R.layout.item_text_book_images, parent, attachToParent)
            // When attached, inflate returns the parent, so the item is found as the parent's last
            // child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The root must be a FrameLayout. All six ids must exist, or the !! on the first absent
         * one throws. The widget_unlock view is passed to
         * WidgetUnlockImageJourneyLargeBinding.bind, so that nested layout must match what that
         * binding expects. bookJourneyImagesView is a RecyclerView needing its own adapter.
         */
        @JvmStatic
        fun bind(view: View): ItemTextBookImagesBinding =
            ItemTextBookImagesBinding(
                view as FrameLayout,
                view.findViewById<LinearLayout>(R.id.active_journey_unlock_layout)!!,
                view.findViewById<RecyclerView>(R.id.book_journey_images_view)!!,
                view.findViewById<LinearLayout>(R.id.book_journey_layout)!!,
                view.findViewById<StarsImageView>(R.id.main_image)!!,
                view.findViewById<TextView>(R.id.title_journey)!!,
                WidgetUnlockImageJourneyLargeBinding.bind(view.findViewById<View>(R.id.widget_unlock)!!),
            )
    }
}
