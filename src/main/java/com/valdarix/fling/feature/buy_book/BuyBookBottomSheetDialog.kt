/*
 * Picks the offer mode from the arguments: a book id means the sheet sells that book, and no id
 * means Flexible. It collects offers from PurplePaywallOffersUseCase for the view's lifetime and
 * redraws on each emission. The plan last shown is what the action button buys, through billing
 * according to the plan type. A successful purchase closes the sheet, and for a book it also marks
 * the bookmark as purchased. On dismiss, the use case learns whether a countdown was shown.
 */
package com.valdarix.fling.feature.buy_book

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.usecase.BookmarkUseCase
import com.valdarix.fling.feature.purplePaywall.ui.OfferType
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOffer
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOfferUi
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOffersUseCase
import com.valdarix.fling.utils.msToTimeString
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The pages of the buy-book sheet. */
enum class BuyBookPage {
    /** The first page: the offer that the sheet sells. */
    Start,
}

/**
 * The sheet that sells more listening when the user runs out of time: the offer [PurplePaywallOffersUseCase]
 * computes, a book (the one in the arguments, else the user's current book) or the subscription's plans.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BuyBookBottomSheetDialog : Hilt_BuyBookBottomSheetDialog() {

    @Inject
    lateinit var billing: FlingBillingService

    @Inject
    lateinit var offers: PurplePaywallOffersUseCase

    @Inject
    lateinit var bookmarks: BookmarkUseCase

    /**
     * Null until the first offer is shown, so a tap on the action button before then does nothing.
     */
    private var chosen: PurplePaywallOfferUi? = null
    /**
     * Written by each showOffer call and read in onDismiss.
     */
    private var isContainsTimer = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_buy_book_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val bookId = args.getString(ARG_BOOK_ID)
        val mode = if (bookId == null) PurplePaywallOfferMode.Flexible else PurplePaywallOfferMode.SellBook
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and no
        // update reaches a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            offers(mode, bookId).collect { showOffer(view, it) }
        }
        val timer = view.findViewById<TextView>(R.id.buy_book_timer)!!
        offers.formattedOfferTime.observe(viewLifecycleOwner) { timer.text = msToTimeString(it.millisLeft) }
        view.findViewById<View>(R.id.offer_action_button)!!.setOnClickListener {
            val plan = chosen ?: return@setOnClickListener
            // A plan without an offer id cannot be bought, so the tap is ignored.
            val productId = plan.offerId ?: return@setOnClickListener
            val source = args.getString(ARG_SCREEN_SOURCE).orEmpty()
            // Shared by both purchase paths. A failed or cancelled purchase leaves the sheet open
            // so the user can try again. The state-loss variant lets the sheet close even if the
            // result arrives after its state was saved.
            val onResult = { purchased: Boolean -> if (purchased) dismissAllowingStateLoss() }
            when (plan.type) {
                // The bookmark is marked as purchased before the sheet closes.
                OfferType.SellBook -> billing.purchaseBook(requireActivity(), productId, source) { purchased ->
                    if (purchased) bookmarks.setBookmarkPurchased(plan.bookId, true)
                    onResult(purchased)
                }
                OfferType.Subscription -> billing.purchaseSubscription(requireActivity(), productId, source, onResult)
            }
        }
        view.findViewById<View>(R.id.offer_close_button)!!.setOnClickListener { dismiss() }
    }

    // A subscription shows its one or two plans as choices; a discount or a running countdown shows the countdown
    private fun showOffer(view: View, offer: PurplePaywallOffer) {
        // Single gives the subscription plus its trial when there is one, so one or two plans.
        // Double gives the subscription offer of each of its two offers.
        val plans = when (offer) {
            is PurplePaywallOffer.Single -> listOfNotNull(offer.subscriptionOffer, offer.trialSubscriptionOffer)
            is PurplePaywallOffer.Double -> listOf(offer.firstOffer.subscriptionOffer, offer.secondOffer.subscriptionOffer)
        }
        view.findViewById<RadioGroup>(R.id.buy_book_plans)!!.apply {
            // The choice buttons show only when the first plan is a subscription; a book sale
            // hides them.
            isVisible = plans.first().type == OfferType.Subscription
            // Each new offer resets the selection to the first plan, which matches the showPlan
            // call below.
            check(R.id.buy_book_plan_first)
        }
        listOf(R.id.buy_book_plan_first, R.id.buy_book_plan_second).forEachIndexed { index, id ->
            val plan = plans.getOrNull(index)
            view.findViewById<RadioButton>(id)!!.apply {
                isVisible = plan != null
                // Drops the missing parts and joins the rest with two spaces, for example the
                // price and then the discount.
                text = listOfNotNull(plan?.priceFormatted, plan?.priceDiscount).joinToString("  ")
                // The second button stays hidden and does nothing when there is no second plan.
                setOnClickListener { plan?.let { showPlan(view, it) } }
            }
        }
        showPlan(view, plans.first())

        // A countdown runs when any plan has an old price, or when the use case reports that a
        // timer is already launched.
        isContainsTimer = plans.any { it.priceFormattedOld != null } || offers.checkTimerLaunching()
        if (isContainsTimer) offers.startTimer()
        view.findViewById<View>(R.id.buy_book_timer)!!.isVisible = isContainsTimer
    }

    private fun showPlan(view: View, plan: PurplePaywallOfferUi) {
        chosen = plan
        view.findViewById<TextView>(R.id.buy_book_title)!!.text = plan.title
        view.findViewById<TextView>(R.id.buy_book_subtitle)!!.apply {
            text = plan.subTitle
            isVisible = plan.subTitle != null
        }
        // The full price is preferred; the plain price is used when there is none.
        view.findViewById<TextView>(R.id.buy_book_price)!!.text = plan.priceFormattedFull ?: plan.priceFormatted
        view.findViewById<TextView>(R.id.buy_book_perks)!!.apply {
            text = plan.benefits.joinToString("\n")
            isVisible = plan.benefits.isNotEmpty()
        }
        view.findViewById<TextView>(R.id.buy_book_terms)!!.text = plan.termsOfService
        view.findViewById<TextView>(R.id.offer_action_button)!!.setText(plan.positiveCaption)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal and passes the last value from showOffer, which is false
        // if no offer ever arrived.
        offers.updateStateCloseDialog(isContainsTimer)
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
