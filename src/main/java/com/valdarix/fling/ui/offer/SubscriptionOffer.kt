package com.valdarix.fling.ui.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.SubscriptionFree
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Fills an offer layout: offer_text shows the weekly price of [basePlanId] as the store gives it,
 * offer_action_button buys the plan through [billing] (a successful purchase closes the dialog) and
 * offer_close_button closes it.
 */
internal fun DialogFragment.bindSubscriptionOffer(
    view: View,
    billing: FlingBillingService,
    basePlanId: String,
    source: String,
) {
    val offerText = view.findViewById<TextView>(R.id.offer_text)
    viewLifecycleOwner.lifecycleScope.launch {
        billing.premiumFreeSub.collect { subscription ->
            val price = subscription.allOffers().find { it.basePlanId == basePlanId }?.weekPriceFormattingWithCurrency()
            offerText?.text = if (price != null) {
                getString(R.string.offer_weekly_price, price)
            } else {
                getString(R.string.offer_price_unavailable)
            }
        }
    }
    view.findViewById<View>(R.id.offer_action_button)?.setOnClickListener {
        billing.purchaseSubscription(requireActivity(), basePlanId, source) { purchased ->
            if (purchased) dismissAllowingStateLoss()
        }
    }
    view.findViewById<View>(R.id.offer_close_button)?.setOnClickListener { dismiss() }
}

/** A paywall dialog in [layout] that offers the discounted weekly plan, for the source in its arguments. */
abstract class DiscountOfferDialog(@LayoutRes private val layout: Int) : DialogFragment() {

    @Inject
    lateinit var billing: FlingBillingService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false)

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
        const val ARG_SOURCE = "source"
    }
}
