package com.valdarix.fling.feature.blackFriday2025Paywall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.ui.offer.bindSubscriptionOffer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The Black Friday sale: the discounted weekly subscription. */
@AndroidEntryPoint(DialogFragment::class)
class BlackFridayPaywallDialog : Hilt_BlackFridayPaywallDialog() {

    @Inject
    lateinit var billing: FlingBillingService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_blackfriday_paywall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSubscriptionOffer(
            view,
            billing,
            SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId,
            requireArguments().getString(ARG_SOURCE).orEmpty()
        )
    }

    companion object {
        private const val ARG_SOURCE = "source"

        fun newInstance(source: String) = BlackFridayPaywallDialog().apply {
            arguments = bundleOf(ARG_SOURCE to source)
        }
    }
}
