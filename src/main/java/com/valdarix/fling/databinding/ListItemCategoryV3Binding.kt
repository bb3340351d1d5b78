/*
 * Inflates list_item_category_v3 and binds the book_tile_category TextView held in its FrameLayout
 * root.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/list_item_category_v3.xml, written by hand. */
class ListItemCategoryV3Binding private constructor(
    val root: FrameLayout,
    val bookTileCategory: TextView,
    val bookTileCategoryRoot: FrameLayout,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ListItemCategoryV3Binding {
            val view = inflater.inflate(R.layout.list_item_category_v3, parent, attachToParent)
            // An attached inflate yields the parent, hence the lookup of the parent's last child
            // as the new tile.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * bookTileCategoryRoot is the root itself, so both FrameLayout fields are one view; a
         * missing book_tile_category id throws NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): ListItemCategoryV3Binding =
            ListItemCategoryV3Binding(
                view as FrameLayout,
                view.findViewById<TextView>(R.id.book_tile_category)!!,
                view,
            )
    }
}
