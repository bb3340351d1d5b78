/*
 * Supplies only the Christmas layout to DiscountOfferDialog, which holds all the offer logic.
 */
package com.valdarix.fling.feature.christmas2025Paywall.ui

import androidx.core.os.bundleOf
import com.valdarix.fling.R
import com.valdarix.fling.ui.offer.DiscountOfferDialog
import dagger.hilt.android.AndroidEntryPoint

/** The Christmas sale: the discounted weekly subscription. */
@AndroidEntryPoint(DiscountOfferDialog::class)
class ChristmasPaywallDialog : Hilt_ChristmasPaywallDialog(R.layout.dialog_christmas_paywall) {

    companion object {
        fun newInstance(source: String) = ChristmasPaywallDialog().apply {
            // Stored under the base class's ARG_SOURCE key, where DiscountOfferDialog reads it.
            arguments = bundleOf(DiscountOfferDialog.ARG_SOURCE to source)
        }
    }
}
