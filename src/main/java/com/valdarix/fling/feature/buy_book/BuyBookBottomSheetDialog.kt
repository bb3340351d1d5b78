package com.valdarix.fling.feature.buy_book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.ui.offer.bindSubscriptionOffer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The pages of the buy-book sheet. */
enum class BuyBookPage {
    /** The first page: the subscription that unlocks listening without a time limit. */
    Start,
}

/** The sheet that sells more listening when the user runs out of time; the discounted plan while a discount runs. */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BuyBookBottomSheetDialog : Hilt_BuyBookBottomSheetDialog() {

    @Inject
    lateinit var billing: FlingBillingService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_buy_book_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val plan = if (args.getBoolean(ARG_IS_DISCOUNT)) {
            SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
        } else {
            SubscriptionFree.WEEK_BASE
        }
        bindSubscriptionOffer(view, billing, plan.basePlanId, args.getString(ARG_SCREEN_SOURCE).orEmpty())
    }

    companion object {
        private const val ARG_SCREEN_SOURCE = "screenSource"
        private const val ARG_TRIGGER_SOURCE = "triggerSource"
        private const val ARG_WALL_TYPE = "wallType"
        private const val ARG_INIT_PAGE = "initPage"
        private const val ARG_IS_DISCOUNT = "isDiscount"
        private const val ARG_BOOK_ID = "bookId"

        fun newInstance(
            screenSource: String,
            triggerSource: String,
            wallType: String,
            initPage: BuyBookPage,
            isDiscount: Boolean,
            bookId: String? = null,
        ) = BuyBookBottomSheetDialog().apply {
            arguments = bundleOf(
                ARG_SCREEN_SOURCE to screenSource,
                ARG_TRIGGER_SOURCE to triggerSource,
                ARG_WALL_TYPE to wallType,
                ARG_INIT_PAGE to initPage.name,
                ARG_IS_DISCOUNT to isDiscount,
                ARG_BOOK_ID to bookId,
            )
        }
    }
}
