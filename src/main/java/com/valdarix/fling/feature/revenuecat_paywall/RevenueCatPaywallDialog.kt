/*
 * Shows a remote paywall offer in a dialog. newInstance puts the paywall id and the type's name
 * into the arguments bundle, and onViewCreated reads them back, maps the type to a subscription
 * base plan and passes the view, the billing service, that plan id and the paywall id to
 * bindSubscriptionOffer. Build the dialog through newInstance, because requireArguments throws
 * when no arguments are set.
 */
package com.valdarix.fling.feature.revenuecat_paywall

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

/** What a paywall sells. */
enum class PaywallType {
    /**
     * This is the only entry, and the when in onViewCreated has a branch for each entry, so a new
     * entry needs its own base plan there.
     */
    Subscription,
}

/** The paywall [paywallId] (a remote paywall group's collection) selling its [PaywallType]. */
@AndroidEntryPoint(DialogFragment::class)
class RevenueCatPaywallDialog : Hilt_RevenueCatPaywallDialog() {

    /**
     * Hilt sets this field before the view is created, so onViewCreated can use it.
     */
    @Inject
    lateinit var billing: FlingBillingService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_revenuecat_paywall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // When the type is missing the dialog falls back to Subscription; valueOf throws
        // IllegalArgumentException on a name that matches no entry.
        val basePlanId = when (PaywallType.valueOf(args.getString(ARG_TYPE) ?: PaywallType.Subscription.name)) {
            PaywallType.Subscription -> SubscriptionFree.WEEK_BASE.basePlanId
        }
        // When the paywall id is missing, an empty string is passed.
        bindSubscriptionOffer(view, billing, basePlanId, args.getString(ARG_PAYWALL_ID).orEmpty())
    }

    companion object {
        private const val ARG_PAYWALL_ID = "paywallId"
        private const val ARG_TYPE = "type"

        /**
         * The type is stored by name so valueOf can restore it from the arguments, which are kept
         * when the system recreates the fragment.
         */
        fun newInstance(paywallId: String, type: PaywallType) = RevenueCatPaywallDialog().apply {
            arguments = bundleOf(ARG_PAYWALL_ID to paywallId, ARG_TYPE to type.name)
        }
    }
}
