/*
 * Builds a dialog from two integers passed in its arguments. newInstance stores them in a bundle,
 * onCreateView reads them back into a formatted message, and the OK button dismisses the dialog.
 */
package com.valdarix.fling.feature.gifts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R

/** Shown when the user leaves a book: how many episodes are left to the next listening gift, and its minutes. */
class ListenForGiftDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_listen_for_gift, container, false).apply {
            // requireArguments throws if the dialog was made without newInstance. A missing key
            // reads as 0 through getInt.
            val args = requireArguments()
            findViewById<TextView>(R.id.listen_for_gift_text)!!.text =
                getString(R.string.listen_for_gift_text, args.getInt(ARG_EPISODES), args.getInt(ARG_BONUS_MINUTES))
            findViewById<View>(R.id.listen_for_gift_ok)!!.setOnClickListener { dismiss() }
        }

    companion object {
        private const val ARG_EPISODES = "episodesForGift"
        private const val ARG_BONUS_MINUTES = "bonusMinutes"

        /**
         * The values go in the arguments bundle rather than the constructor, so they survive when
         * the system recreates the fragment.
         */
        fun newInstance(episodesForGift: Int, bonusMinutes: Int) = ListenForGiftDialog().apply {
            arguments = bundleOf(ARG_EPISODES to episodesForGift, ARG_BONUS_MINUTES to bonusMinutes)
        }
    }
}
