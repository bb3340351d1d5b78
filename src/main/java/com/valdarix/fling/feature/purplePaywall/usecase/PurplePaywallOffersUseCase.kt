/*
 * Builds the paywall offer shown to a user, either a one-off purchase of a single book or one or
 * two premium subscription plans, as a Flow of PurplePaywallOffer. invoke first decides the mode
 * once, then switches to the book path or the subscription path; the book path falls back to the
 * subscription path when no sellable book is found. Subscription plans are picked by base plan id
 * according to the active A/B paywall group and whether a discount is running, then turned into UI
 * models with formatted prices and terms. A few methods pass offer-timer control straight through
 * to OfferTimerAdsManager.
 */
package com.valdarix.fling.feature.purplePaywall.usecase

import androidx.lifecycle.MutableLiveData
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.OfferRemainingTime
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.feature.purplePaywall.ui.OfferType
import com.valdarix.fling.feature.purplePaywall.ui.Period
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOffer
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOfferUi
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingAuthorRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.utils.fromHtml
import com.google.firebase.Timestamp
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.floor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * All A/B decisions read abPaywallVersion at call time, so the group in force when each
 * subscription emission is mapped decides the plans, not the group at construction.
 */
class PurplePaywallOffersUseCase @Inject constructor(
    private val appResources: AppResources,
    private val billingService: FlingBillingService,
    private val flingBookRepo: FlingBookRepo,
    private val audioPlayerManager: AudioPlayerManager,
    private val appLocalStorage: AppLocalStorage,
    private val authRepo: AuthRepo,
    private val bookmarkRepo: FlingBookmarkRepo,
    private val localStorage: AppLocalStorage,
    private val authorRepo: FlingAuthorRepo,
    private val discountUseCase: DiscountUseCase,
    private val offerTimerAdsManager: OfferTimerAdsManager,
    private val remoteConfig: FlingRemoteConfig,
) {

    /**
     * Exposes the timer manager's own LiveData object, so observers see the same updates the
     * manager posts.
     */
    val formattedOfferTime: MutableLiveData<OfferRemainingTime> = offerTimerAdsManager.formattedTime

    /**
     * The mode is resolved once, inside the flow, when it is collected. Because the upstream emits
     * a single Boolean, flatMapLatest never cancels a previous inner flow here and simply
     * continues with the chosen path.
     */
    operator fun invoke(requestedMode: PurplePaywallOfferMode, bookId: String? = null): Flow<PurplePaywallOffer> = flow {
        emit(resolveSellBookMode(requestedMode))
    }.flatMapLatest { isBook ->
        if (isBook) collectBookOffer(bookId) else collectSubscriptionOffer()
    }

    // Flexible mode sells a book to users older than the active period who completed few books within it
    private suspend fun resolveSellBookMode(requestedMode: PurplePaywallOfferMode): Boolean =
        when (requestedMode) {
            PurplePaywallOfferMode.Flexible -> {
                val metadata = authRepo.authUserState.value?.metadata
                if (metadata != null) {
                    // creationTimestamp is divided by 1000 to turn milliseconds into the seconds
                    // Timestamp expects; nanoseconds are dropped.
                    val creationTime = Timestamp(metadata.creationTimestamp / 1000, 0)

                    val activeFrom = Timestamp(Timestamp.now().seconds - TimeUnit.DAYS.toSeconds(SEGMENTATION_ACTIVE_PERIOD_DAYS), 0)

                    // Example with the 7-day window: an account created 10 days ago is older than
                    // activeFrom, so bookmarks are checked and 0 or 1 completed books gives true
                    // (sell a book); an account created 3 days ago, or with no metadata, gives
                    // false.
                    if (activeFrom > creationTime) {
                        // A book counts as completed when progress is exactly 1 or the bookmark
                        // is marked completed, and only if it was updated inside the active
                        // window. first() reads one snapshot, so later bookmark changes do not
                        // switch the mode.
                        bookmarkRepo.getAllBookmarksFlow()
                            .map { it.values.filter { (it.progress == 1F || it.completed) && (it.updatedTime ?: it.setDate)?.let { date -> date >= activeFrom } == true } }
                            .first().size <= COMPLETED_BOOK_THRESHOLD
                    } else false
                } else false
            }
            else -> requestedMode == PurplePaywallOfferMode.SellBook
        }

    /**
     * The offer is computed from a one-time read of the stores, so later changes to the playing
     * book or bookmarks do not re-emit it.
     */
    private fun collectBookOffer(bookId: String?): Flow<PurplePaywallOffer> = flow<PurplePaywallOfferUi?> {
        // The continue-listening id takes precedence over the currently playing book; both are
        // used only when the caller passes no bookId.
        val recentBookId = appLocalStorage.continueListeningBookId ?: audioPlayerManager.playingBook.value?.id
        val mBook = (bookId ?: recentBookId)?.let { flingBookRepo.loadBook(it).first() }
        // A book without a price, or one already bought, emits null so the flatMapLatest below
        // serves the subscription offer instead.
        if (mBook != null && mBook.bookPrice != null && !mBook.isBought) {
            emit(makeBookOffer(mBook))
        } else emit(null)
    }.flatMapLatest { offer -> offer?.let { flowOf(PurplePaywallOffer.Single(it, null)) } ?: collectSubscriptionOffer() }

    /**
     * Maps every emission of premiumFreeSub, so the offer is rebuilt with a fresh discount and A/B
     * check whenever the store item changes.
     */
    private fun collectSubscriptionOffer(): Flow<PurplePaywallOffer> = billingService.premiumFreeSub.map { premiumSub ->
        val isDiscountActive = discountUseCase.isDiscountActive()
        // Trial is chosen when any offer of the store item has a free phase, not only the plan
        // that ends up selected.
        val useTrial = premiumSub.allOffers().any { it.hasFreePhase() }
        when (abPaywallVersion) {
            FreeSubGroup.WeeklyQuarterlyV2Purple.groupName,
            FreeSubGroup.WeeklyQuarterlyV2PurpleToggle.groupName ->
                getWeeklyQuarterlySubscriptionOffer(useTrial, isDiscountActive, premiumSub, null)

            else -> getSingleSubscriptionOffer(
                useTrial = useTrial,
                isDiscountActive = isDiscountActive,
                isWeekly = true,
                discount = null,
                shortPrice = false,
                shortPriceWithPeriod = false,
                premiumSub = premiumSub
            )
        }
    }

    /**
     * Produces a weekly and a quarterly Single side by side, both with the period shown next to
     * the price.
     */
    private fun getWeeklyQuarterlySubscriptionOffer(
        useTrial: Boolean,
        isDiscountActive: Boolean,
        premiumSub: SubscriptionStoreItem,
        discount: String?
    ): PurplePaywallOffer.Double {
        val weeklyOffer = getSingleSubscriptionOffer(
            useTrial = useTrial, isDiscountActive = isDiscountActive,
            isWeekly = true, shortPrice = false, discount = null, shortPriceWithPeriod = true,
            premiumSub = premiumSub
        )
        val quarterlyOffer = getSingleSubscriptionOffer(
            useTrial = useTrial, isDiscountActive = isDiscountActive,
            isWeekly = false, discount = discount, shortPrice = false, shortPriceWithPeriod = true,
            premiumSub = premiumSub
        )

        // Prices are reduced to a per-day cost, using 7 days per week and 365/4 = 91.25 days per
        // quarter, so the two plans can be compared.
        val weekPricePerDay = (weeklyOffer.subscriptionOffer.priceMicros / 7.0)
        val quarterPricePerDay = (quarterlyOffer.subscriptionOffer.priceMicros / (365.0 / 4))

        // Savings are rounded down to a multiple of 5. Example: weekly 7,000,000 micros is
        // 1,000,000 per day; quarterly 39,000,000 micros is about 427,397 per day; 1 - 0.4274 =
        // 0.5726, times 100 is 57.26, /5 is 11.45, floored to 11, times 5 gives 55, shown as
        // "55%".
        val discountPercent =
            (floor(((1.0 - (quarterPricePerDay / weekPricePerDay)) * 100.0) / 5) * 5).toInt()

        // The computed percent replaces whatever discount was passed for the quarterly offer, on
        // both its main and its trial variant.
        return PurplePaywallOffer.Double(
            firstOffer = weeklyOffer,
            secondOffer = quarterlyOffer.copy(
                subscriptionOffer = quarterlyOffer.subscriptionOffer.copy(priceDiscount = "$discountPercent%"),
                trialSubscriptionOffer = quarterlyOffer.trialSubscriptionOffer?.copy(priceDiscount = "$discountPercent%")
            )
        )
    }

    /**
     * Returns the main offer plus an optional trial offer. In groups that need both, a trial user
     * gets the non-trial plan as main and the trial plan in trialSubscriptionOffer; otherwise the
     * main plan carries the trial when useTrial is set and the trial slot is null.
     */
    private fun getSingleSubscriptionOffer(
        useTrial: Boolean, isDiscountActive: Boolean, isWeekly: Boolean,
        discount: String?, shortPrice: Boolean, shortPriceWithPeriod: Boolean,
        premiumSub: SubscriptionStoreItem
    ): PurplePaywallOffer.Single {
        val needTrialAndNotTrialBoth = needTrialAndNotTrialBoth()
        // With a discount, plan ids come from getDiscountOffer, while the regular plan from
        // getOfferId is looked up only as oldOffer to supply the struck-through old weekly price.
        if (isDiscountActive) {
            val basePlanId = getOfferId(useTrial, isWeekly)
            // find returns null when the store lacks the plan; makeSubscriptionOffer accepts a
            // null receiver and then yields null ids and prices.
            val oldOffer = premiumSub.allOffers()
                .find { it.basePlanId == basePlanId }

            // Example in the WeeklyV3 group with useTrial and a discount: the main offer uses
            // WEEK_DISCOUNT_WITHOUT_TRIAL9, this trial offer uses WEEK_DISCOUNT9, and the old
            // price comes from the WEEK13 plan.
            val anotherDiscountOffer: PurplePaywallOfferUi? = if (useTrial && needTrialAndNotTrialBoth) {
                val trialDiscountOfferId = getDiscountOffer(useTrial = true, isWeekly = isWeekly).basePlanId
                val trialOffer = premiumSub.allOffers().find { it.basePlanId == trialDiscountOfferId }
                trialOffer.makeSubscriptionOffer(trial = true, shortPrice, discount, shortPriceWithPeriod, oldOffer)
            } else null

            val offerId = getDiscountOffer(useTrial && !needTrialAndNotTrialBoth, isWeekly).basePlanId
            return PurplePaywallOffer.Single(
                subscriptionOffer = premiumSub.allOffers().find { it.basePlanId == offerId }
                    .makeSubscriptionOffer(useTrial && !needTrialAndNotTrialBoth, shortPrice, discount, shortPriceWithPeriod, oldOffer),
                trialSubscriptionOffer = anotherDiscountOffer
            )
        }
        // Without a discount the same split applies, but on the regular plan ids and with no old
        // price.
        val anotherOffer: PurplePaywallOfferUi? = if (useTrial && needTrialAndNotTrialBoth) {
            val trialOfferId = getOfferId(useTrial = true, isWeekly)
            premiumSub.allOffers().find { it.basePlanId == trialOfferId }
                .makeSubscriptionOffer(trial = true, shortPrice, discount, shortPriceWithPeriod)
        } else null

        val offerId = getOfferId(useTrial && !needTrialAndNotTrialBoth, isWeekly)
        return PurplePaywallOffer.Single(
            subscriptionOffer = premiumSub.allOffers().find { it.basePlanId == offerId }
                .makeSubscriptionOffer(useTrial && !needTrialAndNotTrialBoth, shortPrice, discount, shortPriceWithPeriod),
            trialSubscriptionOffer = anotherOffer
        )
    }

    /**
     * Maps the A/B group, trial flag and period to a regular base plan id. Only the quarterly
     * groups look at isWeekly; every other group always gets a weekly plan.
     */
    private fun getOfferId(useTrial: Boolean, isWeekly: Boolean = true) = when {
        abPaywallVersion == FreeSubGroup.WeeklyV3.groupName -> {
            if (useTrial) SubscriptionFree.WEEK13.basePlanId
            else SubscriptionFree.WEEK_BASE13.basePlanId
        }
        abPaywallVersion == FreeSubGroup.WeeklyQuarterlyV2PurpleToggle.groupName || abPaywallVersion == FreeSubGroup.WeeklyQuarterlyV2Purple.groupName -> {
            if (isWeekly) {
                if (useTrial) SubscriptionFree.WEEK.basePlanId
                else SubscriptionFree.WEEK_BASE.basePlanId
            } else {
                if (useTrial) SubscriptionFree.QUARTERLY.basePlanId
                else SubscriptionFree.QUARTERLY_WITHOUT_TRIAL.basePlanId
            }
        }
        else -> {
            if (useTrial) SubscriptionFree.WEEK.basePlanId
            else SubscriptionFree.WEEK_BASE.basePlanId
        }
    }

    /**
     * Groups listed here show a trial and a non-trial plan together instead of a single plan.
     */
    private fun needTrialAndNotTrialBoth() = abPaywallVersion in listOf(
        FreeSubGroup.WeeklyV2Toggle.groupName, FreeSubGroup.WeeklyV3.groupName, FreeSubGroup.WeeklyQuarterlyV2PurpleToggle.groupName
    )

    /**
     * Discount counterpart of getOfferId with the same branch structure; it returns the
     * SubscriptionFree entry, and callers take its basePlanId.
     */
    private fun getDiscountOffer(useTrial: Boolean, isWeekly: Boolean = true) = when {
        abPaywallVersion == FreeSubGroup.WeeklyV3.groupName -> {
            if (useTrial) SubscriptionFree.WEEK_DISCOUNT9
            else SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL9
        }
        abPaywallVersion == FreeSubGroup.WeeklyQuarterlyV2PurpleToggle.groupName || abPaywallVersion == FreeSubGroup.WeeklyQuarterlyV2Purple.groupName -> {
            if (isWeekly) {
                if (useTrial) SubscriptionFree.WEEK_DISCOUNT
                else SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
            } else {
                if (useTrial) SubscriptionFree.QUARTERLY_DISCOUNT
                else SubscriptionFree.QUARTERLY_DISCOUNT_WITHOUT_TRIAL
            }
        }
        else -> {
            if (useTrial) SubscriptionFree.WEEK_DISCOUNT
            else SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
        }
    }

    private suspend fun makeBookOffer(book: BookWithBookmark): PurplePaywallOfferUi {

        // Reads a single snapshot of the available book products.
        val availableBookProducts = billingService.bookProducts.first()

        // The product is matched by the book's price id against the store product id; if none
        // matches, the offer has no offerId, a null price and a priceAmount of 0.
        val product = book.bookPrice?.priceId
            ?.let { priceId -> availableBookProducts.firstOrNull { it.bookProduct.playProductId == priceId } }

        // Uses the first emission of the book's authors and picks the first with isText; without
        // one, the literal "Author" is used in the subtitle and the support perk.
        val author = authorRepo.loadAuthorsForBook(book.id).firstOrNull()?.find { it.isText }

        val authorName = author?.name ?: "Author"

        // Always three perks: one describing the media (listen and read, listen only, or read),
        // then offline use, then author support.
        val benefitsSellTheBook = buildList {
            this += when {
                book.hasText && book.hasAudio -> appResources.getString(R.string.buy_book_perk_listen_read)
                book.hasAudio -> appResources.getString(R.string.buy_book_perk_listen)
                else -> appResources.getString(R.string.buy_book_perk_read)
            }
            this += appResources.getString(R.string.buy_book_perk_offline)
            this += appResources.getString(R.string.buy_book_perk_support, authorName)
        }

        return PurplePaywallOfferUi(
            type = OfferType.SellBook,
            offerId = product?.bookProduct?.playProductId,
            bookId = book.id,
            title = book.title,
            subTitle = appResources.getString(R.string.buy_book_author_subtitle, authorName),
            imageRef = book.imageRef,
            priceFormattedOld = null,
            priceFormatted = product?.formattingPriceWithCurrencyLabel,
            termsOfService = fromHtml(
                appResources.getString(
                    R.string.buy_book_dialog_terms_of_use,
                    appResources.getString(R.string.app_terms_of_use),
                    product?.formattingPriceWithCurrencyLabel
                )
            ),
            benefits = benefitsSellTheBook,
            positiveCaption = R.string.purple_paywall_buy_the_book,
            period = null,
            priceAmount = product?.priceDecimal ?: 0F
        )
    }

    /**
     * Extension on a nullable OfferInfo, so a plan that is missing from the store still yields a
     * UI model, with priceAmount falling back to 1.
     */
    private fun OfferInfo?.makeSubscriptionOffer(
        trial: Boolean,
        shortPrice: Boolean,
        discount: String?,
        shortPriceWithPeriod: Boolean,
        oldOffer: OfferInfo? = null
    ): PurplePaywallOfferUi {
        // The old price follows the same rule as the current one: the base weekly price for plans
        // with a free phase, otherwise the weekly price.
        val oldFormattedPriceWeek = if (oldOffer != null) {
            if (oldOffer.hasFreePhase()) oldOffer.baseWeekPriceFormattingWithCurrency()
            else oldOffer.weekPriceFormattingWithCurrency()
        } else null

        val weeklyPriceFormatted = this?.let { info ->
            if (info.hasFreePhase()) info.baseWeekPriceFormattingWithCurrency()
            else info.weekPriceFormattingWithCurrency()
        }

        var weeklyPriceText: String? = weeklyPriceFormatted

        // The raw weekly price is kept only for a trial with shortPrice; every caller in this
        // class passes shortPrice false, so the string-resource formatting always runs here.
        if (!trial || !shortPrice) {
            // With the period shown, the non-trial string is used and any old price is left out.
            weeklyPriceText = if (shortPriceWithPeriod) {
                appResources.getString(R.string.text_weekly_price_offer_without_trial, weeklyPriceFormatted)
            } else {
                appResources.getString(
                    if (trial) R.string.text_weekly_price_offer else R.string.text_weekly_price_offer_without_trial,
                    "${oldFormattedPriceWeek.orEmpty()} $weeklyPriceFormatted".trim()
                )
            }
        }

        // The full price and amount are read from pricing phase 1 when the plan has a free phase,
        // otherwise from phase 0.
        val priceFormatted = this?.let { info ->
            if (info.hasFreePhase()) info.getFormattingPriceWithCurrencyLabel(1)
            else info.getFormattingPriceWithCurrencyLabel(0)
        }

        val priceAmount = this?.let { info ->
            if (info.hasFreePhase()) info.getAmountFromPrice(1)
            else info.getAmountFromPrice(0)
        }

        return PurplePaywallOfferUi(
            type = OfferType.Subscription,
            offerId = this?.basePlanId,
            bookId = "premium",
            title = "Everything in our library",
            priceFormattedOld = oldFormattedPriceWeek,
            priceFormatted = weeklyPriceText,
            priceFormattedFull = priceFormatted,
            priceDiscount = discount,
            showTrialOption = trial,
            termsOfService = formatSubscriptionTerms(trial, this, priceFormatted),
            positiveCaption = R.string.purple_paywall_indulge_now,
            period = this?.basePlanId?.let { basePlanToPeriod(it) },
            priceAmount = priceAmount ?: 1f
        )
    }

    /**
     * The terms use phase 1 for trials and phase 0 otherwise, matching the phase used for the full
     * price. "P3M" is the ISO 8601 billing period for three months; any other value, including a
     * missing phase, is shown as a week.
     */
    private fun formatSubscriptionTerms(trial: Boolean, offer: OfferInfo?, price: String?): CharSequence {
        val phase = offer?.pricingPhaseAt(if (trial) 1 else 0)
        val billingPeriod = phase?.billingPeriod
        val period = if (billingPeriod == "P3M") {
            appResources.getString(R.string.three_months)
        } else {
            appResources.getString(R.string.week)
        }
        return fromHtml(
            appResources.getString(
                if (trial) R.string.remove_ads_dialog_terms_of_use
                else R.string.remove_ads_dialog_terms_of_use_without_trial,
                appResources.getString(R.string.app_terms_of_use),
                price,
                period
            )
        )
    }

    /**
     * Getter, not a stored value, so every call reads the current remote-config group.
     */
    private val abPaywallVersion: String get() = remoteConfig.abTests.freeSubGroup.value?.groupName.orEmpty()

    /**
     * Matches by substring in a fixed order, so an id containing both "week" and "year" maps to
     * Week; an id matching none maps to Month.
     */
    private fun basePlanToPeriod(basePlanId: String): Period {
        return when {
            basePlanId.contains("week") -> Period.Week
            basePlanId.contains("quarter") -> Period.Quarter
            basePlanId.contains("year") -> Period.Year
            else -> Period.Month
        }
    }

    /**
     * When the dialog closes, the offer timer starts if the dialog had one and is cancelled
     * otherwise.
     */
    fun updateStateCloseDialog(isContainsTimer: Boolean) {
        if (isContainsTimer) startTimer() else cancelTimer()
    }

    fun startTimer() = offerTimerAdsManager.startTimer()

    fun cancelTimer() = offerTimerAdsManager.cancelTimer()

    fun checkTimerLaunching(): Boolean = offerTimerAdsManager.isTimerLaunching()

    companion object {
        // At most this many completed books in the active window still puts a Flexible user on the
        // book offer.
        const val COMPLETED_BOOK_THRESHOLD = 1
        // Length of the active window in days, counted back from the current time.
        const val SEGMENTATION_ACTIVE_PERIOD_DAYS = 7L
    }
}
