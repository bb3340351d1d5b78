/*
 * Inflates list_item_error, a layout whose root is itself a TextView.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/list_item_error.xml, written by hand. */
class ListItemErrorBinding private constructor(
    val root: TextView,
    val rootText: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ListItemErrorBinding {
            val view = inflater.inflate(R.layout.list_item_error, parent, attachToParent)
            // The attached case reads back the parent's last child, because inflate then returns
            // the parent.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * root and rootText are the same TextView; the cast throws if the layout's root is any
         * other view type.
         */
        @JvmStatic
        fun bind(view: View): ListItemErrorBinding =
            ListItemErrorBinding(
                view as TextView,
                view,
            )
    }
}
