/*
 * Binds one choice option of the buy-book state: a title, a subtitle and two action labels for
 * more minutes and going ad-free. inflate creates the layout and bind resolves every child by id.
 */
package com.valdarix.fling.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R

/** View binding of layout/item_state_buy_book_choice_option.xml, written by hand. */
class ItemStateBuyBookChoiceOptionBinding private constructor(
    val root: LinearLayout,
    val btnGetMoreMins: TextView,
    val btnGoAdFree: TextView,
    val subtitleChoiceOption: TextView,
    val titleChoiceOption: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemStateBuyBookChoiceOptionBinding {
            val view = inflater.inflate(R.layout.item_state_buy_book_choice_option, parent, attachToParent)
            // An attaching inflate returns the parent, so the option is taken as the parent's last
            // child. A detached inflate yields the option itself.
            return bind(if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view)
        }

        /**
         * The root must be a LinearLayout. The four TextView ids must all exist, or the !! on the
         * first missing one throws. Both action controls are TextViews, not Buttons.
         */
        @JvmStatic
        fun bind(view: View): ItemStateBuyBookChoiceOptionBinding =
            ItemStateBuyBookChoiceOptionBinding(
                view as LinearLayout,
                view.findViewById<TextView>(R.id.btn_get_more_mins)!!,
                view.findViewById<TextView>(R.id.btn_go_ad_free)!!,
                view.findViewById<TextView>(R.id.subtitle_choice_option)!!,
                view.findViewById<TextView>(R.id.title_choice_option)!!,
            )
    }
}
