/*
 * Binds the chapter separator row: a centre icon between two divider views. inflate creates the
 * layout and bind looks up the three children by id.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.valdarix.fling.R

/** View binding of layout/item_chapter_separator.xml, written by hand. */
class ItemChapterSeparatorBinding private constructor(
    val root: LinearLayout,
    val icon: ImageView,
    val leftLine: View,
    val rightLine: View,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemChapterSeparatorBinding {
            val view = inflater.inflate(R.layout.item_chapter_separator, parent, attachToParent)
            // If inflate attached the row to a parent it returned that parent, so the row is read
            // back as the parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * leftLine and rightLine are typed only as View, so the layout may use any view for them.
         * A missing id throws at its !!.
         */
        @JvmStatic
        fun bind(view: View): ItemChapterSeparatorBinding =
            ItemChapterSeparatorBinding(
                view as LinearLayout,
                view.findViewById<ImageView>(R.id.icon)!!,
                view.findViewById<View>(R.id.left_line)!!,
                view.findViewById<View>(R.id.right_line)!!,
            )
    }
}
