/*
 * Inflates no_internet_layout and binds its root, which must be a TextView.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdarix.fling.R

/** Binding of layout/no_internet_layout.xml; its root is the TextView no_internet_view. */
class NoInternetLayoutBinding private constructor(val root: TextView) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
        ): NoInternetLayoutBinding {
            val view = inflater.inflate(R.layout.no_internet_layout, parent, attachToParent)
            // With a parent and attachToParent, inflate returns that parent, so the new view is
            // its last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The cast throws ClassCastException for any root that is not a TextView.
         */
        @JvmStatic
        fun bind(view: View) = NoInternetLayoutBinding(view as TextView)
    }
}
