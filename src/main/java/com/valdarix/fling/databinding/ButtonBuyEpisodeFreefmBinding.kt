/*
 * Binds the episode-purchase button layout: a FrameLayout root and one text view,
 * chapterUnlockButton. inflate creates the layout and bind does the single id lookup.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/button_buy_episode_freefm.xml, written by hand. */
class ButtonBuyEpisodeFreefmBinding private constructor(
    val root: FrameLayout,
    val chapterUnlockButton: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ButtonBuyEpisodeFreefmBinding {
            val view = inflater.inflate(R.layout.button_buy_episode_freefm, parent, attachToParent)
            // An attaching inflate returns the parent, not the button, so the button is read back
            // as the parent's last child.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The root must be a FrameLayout, and the chapter_unlock_button id must exist or the !!
         * throws.
         */
        @JvmStatic
        fun bind(view: View): ButtonBuyEpisodeFreefmBinding =
            ButtonBuyEpisodeFreefmBinding(
                view as FrameLayout,
                view.findViewById<TextView>(R.id.chapter_unlock_button)!!,
            )
    }
}
