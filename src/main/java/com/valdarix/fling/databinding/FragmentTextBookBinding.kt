/*
 * Binds the text reader screen: the RecyclerView holding the book text and a reader bar with three
 * setting labels. inflate creates the layout and bind finds each view by id, failing fast on any
 * missing one.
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

/** View binding of layout/fragment_text_book.xml, written by hand. */
class FragmentTextBookBinding private constructor(
    val root: FrameLayout,
    val textBookList: RecyclerView,
    val readerBar: LinearLayout,
    val readerTextSize: TextView,
    val readerFont: TextView,
    val readerNightMode: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentTextBookBinding {
            val view = inflater.inflate(R.layout.fragment_text_book, parent, attachToParent)
            // With attachToParent true the inflater returns the parent, so the reader root is
            // fetched as the parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The root must be a FrameLayout. Each of the five ids must be present or its !! throws.
         * The text-size, font and night-mode controls are plain TextViews.
         */
        @JvmStatic
        fun bind(view: View): FragmentTextBookBinding =
            FragmentTextBookBinding(
                view as FrameLayout,
                view.findViewById<RecyclerView>(R.id.text_book_list)!!,
                view.findViewById<LinearLayout>(R.id.reader_bar)!!,
                view.findViewById<TextView>(R.id.reader_text_size)!!,
                view.findViewById<TextView>(R.id.reader_font)!!,
                view.findViewById<TextView>(R.id.reader_night_mode)!!,
            )
    }
}
