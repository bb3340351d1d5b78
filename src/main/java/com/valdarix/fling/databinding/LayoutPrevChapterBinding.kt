/*
 * Binds the previous-chapter bar: a download icon and a previous-chapter label. inflate creates
 * the layout and defers to bind for the id lookups.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/layout_prev_chapter.xml, written by hand. */
class LayoutPrevChapterBinding private constructor(
    val root: LinearLayout,
    val btnDownloadBook: ImageView,
    val btnPrevChapter: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutPrevChapterBinding {
            val view = inflater.inflate(R.layout.layout_prev_chapter, parent, attachToParent)
            // An attaching inflate returns the parent, so the bar is taken as the parent's last
            // child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The root must be a LinearLayout. btnDownloadBook is an ImageView and btnPrevChapter a
         * TextView, and each id must exist or its !! throws.
         */
        @JvmStatic
        fun bind(view: View): LayoutPrevChapterBinding =
            LayoutPrevChapterBinding(
                view as LinearLayout,
                view.findViewById<ImageView>(R.id.btn_download_book)!!,
                view.findViewById<TextView>(R.id.btn_prev_chapter)!!,
            )
    }
}
