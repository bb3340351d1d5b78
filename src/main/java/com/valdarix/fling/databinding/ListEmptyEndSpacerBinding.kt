/*
 * Inflates list_empty_end_spacer and wraps its root as a plain View, which is the binding's only
 * field; no child views are looked up.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.R

/** View binding of layout/list_empty_end_spacer.xml, written by hand. */
class ListEmptyEndSpacerBinding private constructor(
    val root: View,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ListEmptyEndSpacerBinding {
            val view = inflater.inflate(R.layout.list_empty_end_spacer, parent, attachToParent)
            // With attachToParent and a non-null parent, inflate returns the parent rather than
            // the new view, so the spacer is read back as the parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * No cast or lookup happens, so any view is accepted.
         */
        @JvmStatic
        fun bind(view: View): ListEmptyEndSpacerBinding =
            ListEmptyEndSpacerBinding(
                view,
            )
    }
}
