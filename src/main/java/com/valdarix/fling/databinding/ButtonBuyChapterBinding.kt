/*
 * Binds the buy-chapter button layout: its root, the unlock label and the price label. inflate
 * creates the layout and bind looks up the children by id.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/button_buy_chapter.xml, written by hand. */
class ButtonBuyChapterBinding private constructor(
    val root: LinearLayout,
    val bookTileRoot: LinearLayout,
    val chapterUnlockButton: TextView,
    val price: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ButtonBuyChapterBinding {
            val view = inflater.inflate(R.layout.button_buy_chapter, parent, attachToParent)
            // An attaching inflate returns the parent, so the new button root is fetched as the
            // parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * bookTileRoot receives the root view itself, so both fields point to one LinearLayout.
         * The two text lookups throw if their ids are absent.
         */
        @JvmStatic
        fun bind(view: View): ButtonBuyChapterBinding =
            ButtonBuyChapterBinding(
                view as LinearLayout,
                view,
                view.findViewById<TextView>(R.id.chapter_unlock_button)!!,
                view.findViewById<TextView>(R.id.price)!!,
            )
    }
}
