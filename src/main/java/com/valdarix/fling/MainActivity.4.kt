package com.valdarix.fling

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.databinding.NoInternetLayoutBinding
import com.valdarix.fling.feature.ads.destroyBottomAdBanner
import com.valdarix.fling.feature.auth.AuthRequiredDialog
import com.valdarix.fling.feature.gifts.ui.ListenForGiftDialog
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.MainActivityOverlays
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.widget.FurryWheelView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    lateinit var binding: ActivityMainBinding
    private var hintFeedbackContent: FlingSnackpub? = null

    private lateinit var furryOverlays: MainActivityOverlays

    // Connects the view models' observable state to the activity's UI.
    private fun subscribeUi() {
        viewModel.isPremium.observe(this) { isPremium: Boolean ->
            if (isPremium) {
                // Premium users see no overlays at all.
                furryOverlays.hideAll()
            }

            // The first flag is true for premium users or the Default free-gifts group. The last
            // flag is true unless short stories are Enabled. Both groups are read when the premium
            // value arrives, so later changes to the groups alone do not re-run this call.
            updateNavBar(isPremium || FreeGiftsGroup.Default == remoteConfig.abTests.freeGiftsGroup.value, true, true, remoteConfig.abTests.shortStoriesGroup.value != ShortStoriesGroup.Enabled)
        }
        viewModel.premiumProduct.observe(this) {
        }

        lifecycleScope.launch {
            // Collection stops when the activity leaves RESUMED and starts again on each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                giftControlViewModel.stateFlow
                    .map { it.book }
                    .onEach {
                        // Null books and null or empty keys are skipped. After the isNullOrEmpty
                        // check, the compiler treats it.key as non-null.
                        if (!it?.key.isNullOrEmpty()) {
                            playbackViewModel.setDownloadBookKey(it.key)
                        }
                    }
                    .collect()
            }
        }
        giftControlViewModel.showLeaveDialog.observe(this) {
            if (it.first) {
                val episodes = giftControlViewModel.bonusInNextGift
                val category = giftControlViewModel.episodesForGift
                // The dialog needs both gift values and a non-Default free-gifts group. If any of
                // these is missing, the flag is left set and nothing is reset.
                if (episodes != null && category != null && FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value) {
                    val triple = it
                    analytics.log {
                        // The logged category is the third element of the emitted triple, not the
                        // local category value.
                        logEvent("show_leave_dialog", "category" to triple.third)
                    }
                    ListenForGiftDialog.newInstance(category, episodes)
                        .showSingle(supportFragmentManager, "EpisodesLeftDialog")
                    // Resetting the flag stops LiveData from showing the dialog again when it
                    // redelivers the last value to a new observer, for example after recreation.
                    giftControlViewModel.changeShowLeaveDialog(false, false, "")
                }
            }
        }
        viewModel.bannerAppearance.observe(this) { appearance ->
            updateBannerAppearance(appearance!!)
        }
        viewModel.authState.observe(this) {
            if (it == null) {
                AuthRequiredDialog()
                    .showSingle(supportFragmentManager, "AuthRequired")
            }
        }
        viewModel.isDiscountEnable.observe(this) { value ->
            if (value) {
                val isPremium = viewModel.isPremium.value ?: false
                // An unset premium value counts as not premium.
                furryOverlays.show(Overlay.Wheel, !isPremium)
            }
            (furryOverlays.getTargetView(Overlay.Wheel) as FurryWheelView?)?.setOfferTimerVisibility(value!!)
        }
        viewModel.formattedTimeWheel.observe(this) { value ->
            (furryOverlays.getTargetView(Overlay.Wheel) as FurryWheelView?)?.setOfferTime(value!!)
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.newUserWeeklyGiftIsEnabled.collect { newUserWeeklyGiftIsEnabled ->
                    newUserWeeklyGiftIsEnabled?.let {
                        Log.d("abTest", "newUserWeeklyGiftIsEnabled = $it")
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.newUserTransferToHomeScreenIsEnabled.collect { newUserTransferToHomeScreenIsEnabled ->
                    newUserTransferToHomeScreenIsEnabled?.let {
                        Log.d("abTest", "newUserTransferToHomeScreenIsEnabled = $it")
                    }
                }
            }
        }

        viewModel.error.observe(this) {
            it?.let {
                FlingSnackbar(binding.root).showError(it)
                // The error is cleared after it is shown, so a redelivered value does not show the
                // same snackbar twice.
                viewModel.setError(null)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

            }
        }
        viewModel.showNonDefaultStartScreenCommand.observe(this) { value ->
            value?.let {
                navigateToNonDefaultStartScreen(it)
                // The command is cleared after navigating, so it runs once and does not repeat on
                // resubscription.
                viewModel.clearShowNonDefaultScreenCommand()
            }
        }

        viewModel.isNetworkConnected.observe(this) { isConnected ->
            if (isConnected) {
                // The overlay is absent when connectivity was never lost, so removal runs only if
                // it is found.
                binding.root.findViewById<TextView>(R.id.no_internet_view)
                    ?.let { binding.root.removeView(it) }
                // Both when blocks are expressions, so every AppType must be listed. A new type
                // will not compile until it is added to both.
                applyNavigationBarColor(
                    bgColor = when (Clone.appType) {
                        AppType.CADENCE,
                        AppType.AMORA,
                        AppType.LUNESSA,
                        AppType.LOVELLA,
                        AppType.LUNELLE,
                        AppType.MOONVELLE,
                        AppType.LOVELIT,
                        AppType.LOVE_NOVEL -> getColor(R.color.primaryLight)

                        AppType.DEFAULT,
                        AppType.ALLURE,
                        AppType.DESIRA,
                        AppType.SWOON,
                        AppType.CRAVE,
                        AppType.ELLAROSE,
                        AppType.SERENADE,
                        AppType.NOIRLIT,
                        AppType.RICH_NOVEL,
                        AppType.MOONARA,
                        AppType.LUNARA,
                        AppType.MOONFANG,
                        AppType.MOONLIT,
                        AppType.MYLUNA,
                        AppType.REVERIE,
                        AppType.NOCTALE,
                        AppType.SHADOWLUNE -> getColor(R.color.primaryDark)
                    },
                    lightIcons = when (Clone.appType) {
                        AppType.LOVELLA,
                        AppType.CADENCE,
                        AppType.LOVE_NOVEL,
                        AppType.AMORA,
                        AppType.LOVELIT,
                        AppType.LUNESSA,
                        AppType.MOONVELLE,
                        AppType.LUNELLE
                            -> false

                        AppType.CRAVE,
                        AppType.ALLURE,
                        AppType.DESIRA,
                        AppType.DEFAULT,
                        AppType.SERENADE,
                        AppType.ELLAROSE,
                        AppType.SWOON,
                        AppType.REVERIE,
                        AppType.RICH_NOVEL,
                        AppType.NOIRLIT,
                        AppType.MOONARA,
                        AppType.LUNARA,
                        AppType.MOONFANG,
                        AppType.MOONLIT,
                        AppType.MYLUNA,
                        AppType.NOCTALE,
                        AppType.SHADOWLUNE -> true
                    }
                )
                // The cast throws if removeBanner has no value yet.
                setupAddBanner(viewModel.removeBanner.value as Boolean)
                viewModel.bannerAppearance.value?.let { updateBannerAppearance(it) }
            } else {
                // Repeated offline emissions would otherwise stack several overlays and destroy
                // the banner each time.
                if (binding.root.findViewById<View>(R.id.no_internet_view) == null) {
                    destroyBottomAdBanner()
                    val view =
                        NoInternetLayoutBinding.inflate(layoutInflater, binding.root, true)
                    // A high elevation draws the overlay above its siblings in the root.
                    view.root.z = 99f
                    applyNavigationBarColor(
                        bgColor = getColor(R.color.red_error),
                        lightIcons = true
                    )
                    addAdBannerMargins()
                }
            }
        }
        playbackViewModel.fullPlayerUiState.observe(this){
            // The hint snackbar is dismissed as soon as the full player opens.
            if(it) hintFeedbackContent?.dismiss()
        }
    }

    companion object

}
