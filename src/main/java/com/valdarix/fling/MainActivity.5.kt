package com.valdarix.fling

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.navigation.NavOptions
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.databinding.WidgetBottomUniversalAdBannerBinding
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.feature.ads.destroyBottomAdBanner
import com.valdarix.fling.feature.ads.installBottomAdBanner
import com.valdarix.fling.feature.gifts.GiftStatus
import com.valdarix.fling.feature.text_books.BannerAppearance
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.isOverlappedByAny
import com.valdarix.fling.utils.msToTimeString
import com.valdarix.fling.utils.onVisibilityChanged
import com.valdarix.fling.utils.setBadge
import com.valdarix.fling.utils.setNotificationBadge
import com.valdarix.fling.utils.toAnalyticsEvent
import com.valdarix.fling.widget.BottomNavView
import com.valdarix.fling.widget.FurryCrystalsView
import com.valdarix.fling.widget.PointerSnackbar
import com.valdarix.fling.widget.findSuitableParent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask

@AndroidEntryPoint
class MainActivity : AppCompatActivity() {
    
    companion object {}
    
    enum class LayoutMode {
        Text,
        Chat,
        Gifts,
        Watch,
        BookPage,
        Search,
        Default,
    }
    
    private var adBinding: WidgetBottomUniversalAdBannerBinding? = null
    
    private var timer: Timer? = null
    
    fun ActivityMainBinding.updateGifts(gift: GiftStatus) {
        updateGiftSnackbar(gift)
        updateBadge(gift)
    }
    
    fun updateGiftSnackbar(gifts: GiftStatus) {
        val parentNav = binding.navView
        val isNavShown = parentNav.visibility == View.VISIBLE
        if (isNavShown) {
            // The claim hint is shown only while the player is mini or hidden. A full-screen
            // player removes it.
            if (!player.isMiniPLayer && !player.isHidden) {
                hideClaimGiftSnackbar()
                return
            }
            
            val minutes = gifts.rewardMinutes
            if (minutes == 0) {
                hideClaimGiftSnackbar()
                return
            }
            
            // Empty gift lists count as -1, so any unlocked gift beats no ignored ones. With
            // unlocked [2, 5] and ignored [3], 3 < 5 shows the snackbar. With both lists empty, -1
            // < -1 is false and it stays hidden.
            val maxIgnoredGiftId = gifts.ignoredGifts.maxOrNull() ?: -1
            val maxUnlockedGiftId = gifts.unlockedGifts.maxOrNull() ?: -1
            if (maxIgnoredGiftId < maxUnlockedGiftId) {
                showClaimGiftSnackbar(minutes)
            } else {
                hideClaimGiftSnackbar()
            }
        } else {
            hideClaimGiftSnackbar()
        }
    }
    
    private fun updateBadge(gifts: GiftStatus) {
        if (gifts.rewardMinutes == 0) {
            hideGiftBadge()
        } else {
            showGiftBadge()
        }
    }
    
    private fun showClaimGiftSnackbar(gift: Int) {
        val parentNav = binding.navView
        parentNav.postDelayed(
            {
                // These checks run again after the 500 ms delay because the nav view, player state
                // or mode may have changed while the post was pending.
                if (binding.navView.visibility == View.VISIBLE && (player.isMiniPLayer || player.isHidden) && viewModel.currentMode.value != LayoutMode.Gifts) {
                    val gifts = this.binding.navView.findViewById<View?>(R.id.nav_rewards)
                    if (gifts != null && gifts.id == R.id.nav_rewards) {
                        val rootview = gifts.findSuitableParent()
                        val giftTextView =
                            rootview?.findViewWithTag<View>("snackbar_" + gifts.id)?.findViewById<TextView>(R.id.message_text)
                        val giftsText = getString(R.string.text_get_plus_minutes, gift)
                        // The shown event is reported only when the text actually changes and the
                        // rewards item is not covered by a fragment. Refreshing with the same
                        // minutes is therefore not reported twice.
                        if (giftsText != giftTextView?.text) {
                            if (!supportFragmentManager.isOverlappedByAny(gifts)) giftManager.reportSnackbarShownIfNecessary()
                        }
                        // An existing snackbar, found by its tag, only gets new text, so repeated
                        // updates never stack a second one.
                        if (giftTextView != null) {
                            giftTextView.text = giftsText
                        } else {
                            val snack =
                                PointerSnackbar.make(
                                    gifts,
                                    gifts,
                                    getString(R.string.text_get_plus_minutes, gift),
                                    PointerSnackbar.PointerDirection.DOWN,
                                    -8,
                                )
                            snack.show()
                        }
                    }
                }
            },
            500,
        )
    }
    
    private fun hideClaimGiftSnackbar() {
        // This expects the nav_rewards item view to be present in the nav view; the !! throws
        // otherwise.
        val gifts = this.binding.navView.findViewById<View?>(R.id.nav_rewards)!!
        val rootView = gifts.findSuitableParent()
        val giftwidget = rootView?.findViewWithTag<View>("snackbar_" + gifts.id)
        if (giftwidget != null) rootView.removeView(giftwidget)
    }
    
    private fun showGiftBadge() {
        val navView = this.binding.navView
        navView.setNotificationBadge(R.id.nav_rewards, true)
    }
    
    private fun hideGiftBadge() {
        val navView = this.binding.navView
        navView.setNotificationBadge(R.id.nav_rewards, false)
    }
    
    private fun applyWindowInsets(binding: ActivityMainBinding) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { _, insets ->
            ViewCompat.setPaddingRelative(
                binding.rootView,
                0,
                0,
                0,
                insets.systemWindowInsetBottom,
            )
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
    
    fun setupAddBanner(removeAdBanner: Boolean) {
        if (removeAdBanner) { // ad-free user
            destroyBottomAdBanner()
            // Banner margins are removed only while the network is reported connected.
            if (viewModel.isNetworkConnected.value == true) {
                removeAdBannerMargins()
            }
        } else {
            // If the A/B group has no ad provider, nothing is installed and margins stay as they
            // are.
            val adProvider = remoteConfig.abTests.adProviderAbTest.groupValue ?: return
            // This is true exactly when the trial has not been used.
            val isAppRestored = if (viewModel.isTrialUsed) false else true
            installBottomAdBanner(adProvider, isAppRestored)
            addAdBannerMargins()
        }
    }
    
    private fun updateBannerAppearance(appearance: BannerAppearance) {
        val backgroundColorAttr = when (appearance) {
            BannerAppearance.ReaderDefault -> R.attr.bgScreenReading
            BannerAppearance.ReaderInverted -> R.attr.bgScreenReadingInverted
            BannerAppearance.Default -> R.attr.bgScreenPrimary
        }
        
        val textColorAttr = when (appearance) {
            BannerAppearance.ReaderDefault -> R.attr.contentMainScreenReading
            BannerAppearance.ReaderInverted -> R.attr.contentMainScreenReadingInverted
            BannerAppearance.Default -> R.attr.contentMainPrimary
        }
        
        val isLightBackground = if (appearance is BannerAppearance.Default) {
            Clone.appType.isDarkClone()
        } else {
            (appearance is BannerAppearance.ReaderInverted).xor(Clone.appType.isDarkClone())
        }
        
        val backgroundColor = getAttrColor(this, backgroundColorAttr)
        val textColor = getAttrColor(this, textColorAttr)
        
        adBinding?.root?.setBackgroundColor(backgroundColor)
        adBinding?.adCloseButton?.imageTintList = ColorStateList.valueOf(textColor)
        applyNavigationBarColor(backgroundColor, isLightBackground)
    }
    
    private fun applyNavigationBarColor(color: Int, isLightBackground: Boolean) {
        val style = if (isLightBackground) {
            SystemBarStyle.dark(color)
        } else {
            SystemBarStyle.light(color, color)
        }
        enableEdgeToEdge(navigationBarStyle = style)
        val window = window
        // This runs after enableEdgeToEdge so these flags override the ones it sets. Status bar
        // icons are always set non-light here.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = !isLightBackground
        }
    }
    
    private fun setupNavView() {
        val navView = binding.navView
        val isSpanish = localeUseCase.getLanguageCode() == Languages.SPANISH.languageCode
        navView.setupWithNavController(navController)
        navView.setOnItemSelectedListener { menuItem ->
            toAnalyticsEvent(menuItem, navController.currentDestination?.id, giftManager)?.let { analytics.log(it) }
            if (listOf(R.id.nav_profile_dialog).contains(menuItem.itemId)) {
                val builder = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
                navController.navigate(menuItem.itemId, null, builder.build())
                // Returning false keeps the profile dialog item from staying selected. It opens as
                // single-top with restored state.
                return@setOnItemSelectedListener false
            }
            if (navController.currentDestination?.parent != null) {
                NavigationUI.onNavDestinationSelected(menuItem, navController)
            }
            // Pops back to the tab's own destination, not including it, so reselecting a tab
            // returns to its root.
            navController.popBackStack(menuItem.itemId, false)
            true
        }
        navView.viewTreeObserver.addOnGlobalLayoutListener {
            val parentHeight = (navView.parent as View).height
            // Offset from the parent's bottom to the nav view's top, plus 10 dp. For example, a
            // parent height of 2000 px, a top of 1850 px and 10 dp at density 3 (30 px) give 180.
            // It is recomputed on every global layout pass.
            val bottomOffset = parentHeight - navView.top + dpToPxInt(10)
            miniBookmark.target.updateBottomOffset(bottomOffset)
            player.updateBottomUiOffset(bottomOffset)
        }
        // The menu is restructured only when the redesign flag is on and the language is not
        // Spanish.
        if (!remoteConfig.abTests.amoraRedesignV3 || isSpanish) return
        navView.menu.removeItem(R.id.nav_short_stories)
        navView.menu.removeItem(R.id.nav_discover)
        navView.menu.removeItem(R.id.nav_rewards)
        navView.menu.findItem(R.id.nav_home)?.apply {
            title = "Discover"
        }
        navView.menu.findItem(R.id.nav_home)?.apply {
            icon = getAttrDrawable(this@MainActivity, R.attr.bottomMenuDiscover)
        }
        navView.menu?.apply {
            // Rewards is removed above and added again at order 4, so it sits after the remaining
            // items and before settings at order 5.
            add(0, R.id.nav_rewards, 4, getString(R.string.main_menu_gifts)).apply {
                icon = getAttrDrawable(this@MainActivity, R.attr.bottomMenuGifts)
            }
        }
        navView.menu?.apply {
            add(0, R.id.nav_profile_dialog, 5, "Settings").apply {
                setIcon(R.drawable.ic_nav_settings)
            }
        }
        updateColorStateBottomNavigation(navView)
    }
    
    private fun updateColorStateBottomNavigation(navView: BottomNavView) {
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
            )
        
        val colors =
            intArrayOf(
                getAttrColor(this@MainActivity, R.attr.contentMainBrand),
                getAttrColor(this@MainActivity, R.attr.contentMainSecondary),
            )
        
        val colorStateList = ColorStateList(states, colors)
        navView.itemIconTintList = colorStateList
        navView.itemTextColor = colorStateList
        
        // Hiding or showing the nav view re-evaluates the gift snackbar and badge.
        navView.onVisibilityChanged { binding.updateGifts(giftManager.getUnreceivedBonus()) }
    }
    
    fun updateNavBar(
        removeRewards: Boolean? = null,
        removeChats: Boolean? = null,
        removeWatch: Boolean? = null,
        removeShortStories: Boolean? = null,
    ) {
        // A null argument leaves that item untouched. A non-null one also clears the badges of the
        // listed tabs.
        if (removeRewards != null) {
            binding.navView.menu.findItem(R.id.nav_rewards)?.apply {
                if (removeRewards) {
                    // The snackbar and badge are cleared before the item is hidden, so neither
                    // remains on a hidden tab.
                    hideClaimGiftSnackbar()
                    hideGiftBadge()
                }
                isVisible = !removeRewards
            }
            listOf(R.id.nav_home, R.id.nav_discover, R.id.nav_library, R.id.nav_watch).forEach {
                binding.navView.setBadge(it, 0)
            }
        }
        if (removeShortStories != null) {
            binding.navView.menu.findItem(R.id.nav_short_stories)?.apply {
                isVisible = !removeShortStories
                if (isVisible) {
                    setOnMenuItemClickListener {
                        analytics.logEvent(AnalyticsEvent.ShortStoriesTabClicked())
                        false
                    }
                }
            }
            listOf(R.id.nav_home, R.id.nav_discover, R.id.nav_library, R.id.nav_short_stories).forEach {
                binding.navView.setBadge(it, 0)
            }
        }
    }
    
    fun showShortStoriesHint() {
        val navView = binding.navView
        // With no anchor the hint is skipped and not marked as shown, so it can appear later.
        val anchor = navView.findViewById<View?>(R.id.nav_short_stories) ?: return
        FlingSnackpub.make(
            anchor.rootView,
            FlingSnackpub.ColorScheme.Purple,
            getString(R.string.home_screen_snack_short_stories_title),
            getString(R.string.home_screen_snack_short_stories_subtitle),
            10000,
            -10,
        ).apply {
            setAnchorView(anchor)
            show()
        }
        viewModel.setShortStoriesHintShown()
    }
    
    fun setOfferTimerActive(isActive: Boolean) {
        // Any previous timer is cancelled first, so toggling does not start a second ticking
        // timer.
        timer?.cancel()
        if (isActive) {
            timer = Timer().apply {
                scheduleAtFixedRate(
                    object : TimerTask() {
                        override fun run() {
                            // This is read on the timer thread, while the view is updated on the
                            // UI thread.
                            val offerTimeMs = viewModel.offerTimeLeft
                            runOnUiThread {
                                (furryOverlays.getTargetView(Overlay.Crystal) as FurryCrystalsView?)?.let { view ->
                                    view.setOfferTime(msToTimeString(offerTimeMs))
                                    // Once time runs out, the timer hides the label and stops
                                    // itself.
                                    if (offerTimeMs <= 0) {
                                        view.setOfferTimerVisibility(visible = false)
                                        timer?.cancel()
                                    } else {
                                        view.setOfferTimerVisibility(visible = true)
                                    }
                                }
                            }
                        }
                    },
                    0,
                    1000,
                )
            }
        }
    }
}
