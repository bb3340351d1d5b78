/*
 * Inflates list_item_text_section_blackout, where the section_text TextView is a child found by id
 * inside a FrameLayout root, unlike list_item_text_section.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/list_item_text_section_blackout.xml, written by hand. */
class ListItemTextSectionBlackoutBinding private constructor(
    val root: FrameLayout,
    val sectionText: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ListItemTextSectionBlackoutBinding {
            val view = inflater.inflate(R.layout.list_item_text_section_blackout, parent, attachToParent)
            // Attaching returns the parent from inflate, so the added row is fetched as the
            // parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Fails with ClassCastException on a non-FrameLayout root, or NullPointerException when
         * section_text is missing.
         */
        @JvmStatic
        fun bind(view: View): ListItemTextSectionBlackoutBinding =
            ListItemTextSectionBlackoutBinding(
                view as FrameLayout,
                view.findViewById<TextView>(R.id.section_text)!!,
            )
    }
}
