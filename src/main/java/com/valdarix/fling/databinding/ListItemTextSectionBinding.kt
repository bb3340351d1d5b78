/*
 * Inflates list_item_text_section, whose root is the section TextView itself.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/list_item_text_section.xml, written by hand. */
class ListItemTextSectionBinding private constructor(
    val root: TextView,
    val sectionText: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ListItemTextSectionBinding {
            val view = inflater.inflate(R.layout.list_item_text_section, parent, attachToParent)
            // If attached to a non-null parent, the new view is the parent's last child, since
            // inflate returns the parent then.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * sectionText and root point to one TextView; a root of any other type fails the cast with
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ListItemTextSectionBinding =
            ListItemTextSectionBinding(
                view as TextView,
                view,
            )
    }
}
