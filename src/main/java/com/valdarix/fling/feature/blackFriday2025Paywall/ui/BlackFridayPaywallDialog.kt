/*
 * Supplies only the Black Friday layout to DiscountOfferDialog, which holds all the offer logic.
 */
package com.valdarix.fling.feature.blackFriday2025Paywall.ui

import androidx.core.os.bundleOf
import com.valdarix.fling.R
import com.valdarix.fling.ui.offer.DiscountOfferDialog
import dagger.hilt.android.AndroidEntryPoint

/** The Black Friday sale: the discounted weekly subscription. */
@AndroidEntryPoint(DiscountOfferDialog::class)
class BlackFridayPaywallDialog : Hilt_BlackFridayPaywallDialog(R.layout.dialog_blackfriday_paywall) {

    companion object {
        fun newInstance(source: String) = BlackFridayPaywallDialog().apply {
            // Stored under the base class's key, so DiscountOfferDialog reads the source from
            // there.
            arguments = bundleOf(DiscountOfferDialog.ARG_SOURCE to source)
        }
    }
}
