/*
 * Binds the next-book-in-series block's root and its three text views. inflate creates the layout
 * and defers to bind, which does all lookups by id.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/block_next_book_series.xml, written by hand. */
class BlockNextBookSeriesBinding private constructor(
    val root: LinearLayout,
    val bookName: TextView,
    val bookNumber: TextView,
    val buttonContinueReading: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): BlockNextBookSeriesBinding {
            val view = inflater.inflate(R.layout.block_next_book_series, parent, attachToParent)
            // When attached, inflate returns the parent, so the freshly added block is the
            // parent's last child. Otherwise the inflated view itself is bound.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The root must be a LinearLayout and all three ids must exist; a missing id throws at the
         * !!. buttonContinueReading is a TextView, not a Button.
         */
        @JvmStatic
        fun bind(view: View): BlockNextBookSeriesBinding =
            BlockNextBookSeriesBinding(
                view as LinearLayout,
                view.findViewById<TextView>(R.id.book_name)!!,
                view.findViewById<TextView>(R.id.book_number)!!,
                view.findViewById<TextView>(R.id.button_continue_reading)!!,
            )
    }
}
