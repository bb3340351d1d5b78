/*
 * Each tap of the action button spends one stored spin through the bonus manager, which picks the
 * prize and applies it, so this dialog only shows the result text. When no spin is left, it asks
 * the hosting activity to play an ad and passes along the screen source from its arguments. On
 * dismissal it hands control back to the activity so the next dialog can be shown.
 */
package com.valdarix.fling.feature.wheel.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.feature.wheel.FlingBonusManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The bonus wheel: a spin goes through the bonus manager, which applies the prize. With no spin left the
 * user can watch an ad for one. When it closes, the main screen shows what follows the wheel.
 */
@AndroidEntryPoint(DialogFragment::class)
class WheelDialog : Hilt_WheelDialog() {

    /**
     * Injected by Hilt before onViewCreated runs. It is the app-wide singleton, so spins added
     * elsewhere count here.
     */
    @Inject
    lateinit var bonusManager: FlingBonusManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wheel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val resultText = view.findViewById<TextView>(R.id.offer_text)
        val spinButton = view.findViewById<TextView>(R.id.offer_action_button)
        // The safe calls mean a layout without these ids leaves the button without a listener
        // instead of crashing.
        spinButton?.setOnClickListener {
            // spin() lowers the stored count and applies the prize before returning. A null result
            // means the count was already zero.
            when (val prize = bonusManager.spin()) {
                is WheelPrize.Minutes -> resultText?.text = getString(R.string.wheel_won_minutes, prize.minutes)
                is WheelPrize.Discount -> resultText?.setText(R.string.wheel_won_discount)
                null -> {
                    // requireArguments() throws if the dialog was not built with newInstance. A
                    // missing source becomes an empty string. Under any other activity the cast
                    // gives null and no ad is requested.
                    resultText?.setText(R.string.wheel_no_spins)
                    (activity as? MainActivity)?.watchAdForSpin(requireArguments().getString(ARG_SCREEN_SOURCE).orEmpty())
                }
            }
        }
        view.findViewById<View>(R.id.offer_close_button)?.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        val host = activity as? MainActivity
        // These checks skip the follow-up dialog when the fragment is detached, where
        // parentFragmentManager would throw. They also skip it while the activity is being
        // recreated for a configuration change.
        if (host != null && isAdded && !host.isChangingConfigurations) host.showDialogAfterWheel(parentFragmentManager)
        super.onDismiss(dialog)
    }

    companion object {
        private const val ARG_SCREEN_SOURCE = "screenSource"

        fun newInstance(screenSource: String) = WheelDialog().apply {
            arguments = bundleOf(ARG_SCREEN_SOURCE to screenSource)
        }
    }
}
