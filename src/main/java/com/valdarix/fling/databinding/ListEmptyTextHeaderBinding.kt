/*
 * Inflates list_empty_text_header and keeps its root as an untyped View, with no child lookups.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.R

/** View binding of layout/list_empty_text_header.xml, written by hand. */
class ListEmptyTextHeaderBinding private constructor(
    val root: View,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ListEmptyTextHeaderBinding {
            val view = inflater.inflate(R.layout.list_empty_text_header, parent, attachToParent)
            // When attached, LayoutInflater hands back the parent, so the just-added header is
            // taken as its last child; a null parent keeps the inflated view.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Accepts any view without a check.
         */
        @JvmStatic
        fun bind(view: View): ListEmptyTextHeaderBinding =
            ListEmptyTextHeaderBinding(
                view,
            )
    }
}
