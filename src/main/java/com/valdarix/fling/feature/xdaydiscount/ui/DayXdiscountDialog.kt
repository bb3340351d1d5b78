/*
 * Shows the discounted weekly subscription offer, leaving price display and purchase wiring to
 * bindSubscriptionOffer with the billing service and a fixed base plan id. When created with
 * showTimer, it reveals the countdown widget. The widget is fed the time left from the
 * activity-scoped view model's floating-button state.
 */
package com.valdarix.fling.feature.xdaydiscount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.feature.xdaydiscount.ui.widget.FurryXdayDiscountView
import com.valdarix.fling.ui.MainActivityViewModel
import com.valdarix.fling.ui.offer.bindSubscriptionOffer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The X-day discount offer: the discounted weekly subscription, with the offer's countdown when asked. */
@AndroidEntryPoint(DialogFragment::class)
class DayXdiscountDialog : Hilt_DayXdiscountDialog() {

    @Inject
    lateinit var billing: FlingBillingService

    /**
     * Scoped to the activity, so this is the same instance the main screen uses, not a fresh one
     * for each dialog.
     */
    private val viewModel: MainActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_x_day_discount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The source comes from the arguments, and a missing one becomes an empty string.
        bindSubscriptionOffer(
            view,
            billing,
            SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId,
            args.getString(ARG_SOURCE).orEmpty()
        )
        if (args.getBoolean(ARG_SHOW_TIMER)) {
            val timer = view.findViewById<FurryXdayDiscountView>(R.id.xday_discount_timer)
            timer?.visibility = View.VISIBLE
            // The observer is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed. Each emission resets the widget's end time from timeMs, so the countdown
            // restarts from the latest value.
            viewModel.isFurryXdayDiscountVisible().observe(viewLifecycleOwner) { state ->
                timer?.offerTime = state.timeMs
            }
        }
    }

    companion object {
        private const val ARG_SOURCE = "source"
        private const val ARG_SHOW_TIMER = "showTimer"

        /**
         * Both values go into the arguments so they survive recreation. With showTimer false, the
         * timer keeps whatever visibility the layout gives it.
         */
        fun newInstance(source: String, showTimer: Boolean) = DayXdiscountDialog().apply {
            arguments = bundleOf(ARG_SOURCE to source, ARG_SHOW_TIMER to showTimer)
        }
    }
}
