/*
 * The DiscountOfferDialog base is injected with billing and fills this layout with the discounted
 * weekly plan.
 */
package com.valdarix.fling.ui.free.combinedPaywalls

import androidx.core.os.bundleOf
import com.valdarix.fling.R
import com.valdarix.fling.ui.offer.DiscountOfferDialog
import dagger.hilt.android.AndroidEntryPoint

/** The paywall while a discount offer runs: the discounted weekly subscription. */
@AndroidEntryPoint(DiscountOfferDialog::class)
class CombinedPaywallWithDiscount : Hilt_CombinedPaywallWithDiscount(R.layout.dialog_combined_paywall_discount) {

    companion object {
        /**
         * The source goes under ARG_SOURCE, which the base reads with requireArguments, so create
         * the dialog through this method.
         */
        fun newInstance(source: String) = CombinedPaywallWithDiscount().apply {
            arguments = bundleOf(DiscountOfferDialog.ARG_SOURCE to source)
        }
    }
}
