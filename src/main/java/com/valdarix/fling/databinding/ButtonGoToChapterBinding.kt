/*
 * Binds the go-to-chapter button: an icon, a text label and the clickable container. inflate
 * creates the layout and passes its root to bind, which finds each child by id.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/button_go_to_chapter.xml, written by hand. */
class ButtonGoToChapterBinding private constructor(
    val root: FrameLayout,
    val buttonReadingIcon: ImageView,
    val buttonText: TextView,
    val chapterUnlockButton: LinearLayout,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ButtonGoToChapterBinding {
            val view = inflater.inflate(R.layout.button_go_to_chapter, parent, attachToParent)
            // When inflate attaches to a parent it returns that parent. The new button is then the
            // last child added to it.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * Here chapterUnlockButton is a LinearLayout wrapping icon and text, unlike the TextView
         * of the same id in the buy-button bindings. A missing id throws at its !!.
         */
        @JvmStatic
        fun bind(view: View): ButtonGoToChapterBinding =
            ButtonGoToChapterBinding(
                view as FrameLayout,
                view.findViewById<ImageView>(R.id.button_reading_icon)!!,
                view.findViewById<TextView>(R.id.button_text)!!,
                view.findViewById<LinearLayout>(R.id.chapter_unlock_button)!!,
            )
    }
}
