/*
 * Adds draggable floating buttons to the activity's overlay container and drives their visibility
 * from view-model LiveData. Each installer inflates a widget into binding.furryOverlay, wraps its
 * root in a DraggableView, and wraps that in a show/hide proxy. It then registers the proxy in
 * furryOverlays under an Overlay key and observes LiveData with the activity as lifecycle owner to
 * show or hide it. Click handlers choose between an ad flow, paywall or shop dialogs, and
 * navigation, based on time balance, premium state or an active discount offer.
 */
package com.valdarix.fling.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.databinding.WidgetFurryCrystalsOverlayBinding
import com.valdarix.fling.databinding.WidgetFurryTimeForAdsOverlayBinding
import com.valdarix.fling.databinding.WidgetFurryWheelOverlayBinding
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.feature.ads.watchAdForTime
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.wheel.ui.WheelDialog
import com.valdarix.fling.feature.xdaydiscount.FurryButtonState
import com.valdarix.fling.feature.xdaydiscount.ui.installFurryXdayDiscountOverlay
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.navigateWithSource
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.toAnalyticsSource
import com.valdarix.fling.utils.toSource
import io.github.hyuwah.draggableviewlib.DraggableView

/**
 * The time-for-ads button is skipped only if a BlackFriday overlay is already in furryOverlays, so
 * that overlay must be registered before this runs. The wheel and xday-discount overlays are
 * installed in every case.
 */
fun MainActivity.installFurryOverlays(binding: ActivityMainBinding) {
    if (!furryOverlays.contains(Overlay.BlackFriday)) {
        installFurryTimeForAdsOverlay()
    }
    installFurryWheelOverlay(binding)
    installFurryXdayDiscountOverlay(binding)
}

private fun MainActivity.installFurryCrystalsOverlay() {
    val ui = WidgetFurryCrystalsOverlayBinding.inflate(layoutInflater, binding.furryOverlay, true)
    val button = DraggableView.Builder(ui.root).build()
    button.view.setOnClickListener {
        // One source value from the current destination feeds both analytics events and the
        // navigation call, so all three report the same origin.
        val source = navController.currentDestination.toSource()
        analytics.log(AnalyticsEvent.MonetizationRagingCrystalClicked(source))
        analytics.log(AnalyticsEvent.MonetizationPremiumOpened("raging_crystal", remoteConfig.isVideoPaywallEnabled()))

        player.minimize()
        // The player is minimized first, then the gifts destination opens on page 2.
        navigateWithSource(navController, source, R.id.nav_gifts, bundleOf("page" to 2))
    }

    val showHide = button.asShowHideProxy()
    furryOverlays.add(Overlay.Crystal, showHide)

    viewModel.isFurryCrystalsActive().observe(this) {
        if (it) {
            // The offer timer starts only inside the offer window, meaning started and not yet
            // ended. Hiding the button always stops it.
            if (viewModel.isOfferStarted() && !viewModel.isOfferEnded()) {
                setOfferTimerActive(true)
            }
            showHide.show()
        } else {
            setOfferTimerActive(false)
            showHide.hide()
        }
    }
}

private fun MainActivity.installFurryTimeForAdsOverlay() {
    val ui = WidgetFurryTimeForAdsOverlayBinding.inflate(layoutInflater, binding.furryOverlay, true)

    when (Clone.appType) {
        AppType.DEFAULT -> {
        }

        AppType.RICH_NOVEL -> {
            // Only RICH_NOVEL changes the label, tilting it 17 degrees. Every other app type
            // leaves it as inflated.
            ui.furryTimeForAdsText.rotation = 17f
        }

        AppType.LOVELLA -> {}
        AppType.CADENCE -> {}
        AppType.LOVE_NOVEL -> {}
        AppType.REVERIE -> {}
        AppType.DESIRA -> {}
        AppType.ELLAROSE -> {}
        AppType.LUNARA -> {}
        AppType.CRAVE -> {}
        AppType.NOCTALE -> {}
        AppType.MOONFANG -> {}
        AppType.SHADOWLUNE -> {}
        AppType.ALLURE -> {}
        AppType.SWOON -> {}
        AppType.MOONARA -> {}
        AppType.LUNESSA -> {}
        AppType.MOONVELLE -> {}
        AppType.LUNELLE -> {}
        AppType.MOONLIT -> {}
        AppType.MYLUNA -> {}
        AppType.SERENADE -> {}
        AppType.AMORA -> {}
        AppType.LOVELIT -> {}
        AppType.NOIRLIT -> {}
    }

    val button = DraggableView.Builder(ui.root).build()
    button.view.apply {
        setOnClickListener {
            // Any positive balance, or premium, leads to the ad flow; a zero balance leads to the
            // buy-book sheet. A null premium value counts as not premium.
            if (timeBalanceManager.balanceSeconds.toTime() > 0L || viewModel.isPremium().value == true) {
                // This takes the last fragment in the manager's list that is visible, not hidden
                // and has a view. It names the source only when both the player and the mini
                // bookmark are hidden.
                val visibleFragment = supportFragmentManager.fragments.findLast {
                    it.isVisible && !it.isHidden && it.view != null
                }
                // The order is: hidden player gives "mini_reader" or the fragment's source, mini
                // player gives "mini_player", and otherwise "player".
                val source = when {
                    player.isHidden() -> {
                        if (miniBookmark.target.isHidden().not()) "mini_reader" else visibleFragment.toAnalyticsSource()
                    }

                    player.isMiniPlayer() -> "mini_player"
                    else -> "player"
                }
                watchAdForTime(
                    this@installFurryTimeForAdsOverlay,
                    "raging",
                    "raging",
                    source,
                    balanceWithAdsModel.canClickAdsButtonUseCase.resolveClickResponseAction()
                )
            } else {
                BuyBookBottomSheetDialog
                    .newInstance(
                        screenSource = "raging",
                        triggerSource = "no_time_left",
                        wallType = "earn_time",
                        initPage = BuyBookPage.Start,
                        isDiscount = viewModel.isDiscount()
                    )
                    .showSingle(
                        fm = supportFragmentManager,
                        tag = "BuyBookDialog"
                    )
            }
        }
        // The button starts gone, and only updateFurryTimeForAdsVisibility reveals it.
        visibility = View.GONE
    }

    val furryTimeShowProxy = button.asShowHideProxy()

    // The button shows only when the ads flag is true, the xday discount is not visible and the
    // user is not premium. For example, flag true with the discount visible sets the view GONE
    // directly. Flag true, no discount and premium calls hide(). A null discount state counts as
    // not visible.
    fun updateFurryTimeForAdsVisibility(visible: Boolean) {
        val isFurryXdayDiscountVisible = viewModel.isFurryXdayDiscountVisible().value?.isVisible?: false
        val isPremium = viewModel.isPremium().value == true
        if (visible && !isFurryXdayDiscountVisible && !isPremium) {
            furryTimeShowProxy.show()
        } else if(isFurryXdayDiscountVisible){
            furryTimeShowProxy.target.view.visibility = View.GONE
        }else{
            furryTimeShowProxy.hide()
        }
    }

    val furryAdsButtonVisibleObserver = Observer<Boolean> { visible ->
        updateFurryTimeForAdsVisibility(visible)
    }
    // The emitted state is ignored. Both LiveData values are reread, so a change on either side
    // recomputes with the latest of both.
    val furryXdayDiscountVisibleObserver = Observer<FurryButtonState> { state ->
        updateFurryTimeForAdsVisibility(balanceWithAdsModel.furryAdsButtonVisible.value == true)
    }

    viewModel.isFurryXdayDiscountVisible().observe(this, furryXdayDiscountVisibleObserver
    )
    balanceWithAdsModel.furryAdsButtonVisible.observe(this, furryAdsButtonVisibleObserver)

    // The trailing block detaches both observers registered above.
    furryOverlays.add(Overlay.TimeForAds, furryTimeShowProxy) {
        balanceWithAdsModel.furryAdsButtonVisible.removeObserver(furryAdsButtonVisibleObserver)
        viewModel.isFurryXdayDiscountVisible().removeObserver(furryXdayDiscountVisibleObserver)
    }
    updateRewardOnFurryTime()
}

private fun MainActivity.installFurryWheelOverlay(binding: ActivityMainBinding) {
    val ui = WidgetFurryWheelOverlayBinding.inflate(layoutInflater, binding.furryOverlay, true)

    val button = DraggableView.Builder(ui.root).build()
    button.view.setOnClickListener {
        // A null or empty active discount offer type opens the wheel dialog. Any other value opens
        // the combined discount paywall instead.
        if (viewModel.getActiveDiscountOfferType().isNullOrEmpty()) {
            WheelDialog.newInstance(screenSource = "raging").showSingle(
                fm = supportFragmentManager,
                tag = "Wheel"
            )
        } else {
            CombinedPaywallWithDiscount.newInstance("wheel")
                .showSingle(
                    fm = supportFragmentManager,
                    tag = "paywall"
                )
        }
    }

    val showHide = button.asShowHideProxy()
    if (viewModel.isPremium().value == true) {
        showHide.hide()
    }
    furryOverlays.add(Overlay.Wheel, showHide)

    // The view is forced gone whatever the premium check did. From here, the isFurryWheelVisible
    // observer alone decides visibility.
    showHide.target.view.visibility = View.GONE
    viewModel.isFurryWheelVisible().observe(this) { isVisible ->
        if (isVisible) {
            showHide.show()
        } else {
            showHide.hide()
        }
    }

    viewModel.checkTimerWheelPrizeDiscount()
}
