package com.valdarix.fling

import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.text_books.MiniBookmarkController
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.ui.installFurryOverlays
import com.valdarix.fling.ui.splash.SplashRecommendationsDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.buildBottomSheetPlayer
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.withOneShotDismissEventListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import kotlinx.coroutines.launch

// MainActivity: the splash, short-story hint and app review display flows, the activity launch
// analytics, and the UI setup with the navigation listener and status and navigation bar
// appearance. Members declared elsewhere in this class and used here:
//   val appStorage: AppLocalStorage
//   val analytics: SwissKnifeAnalytics
//   val marketingActivationAnalytics: MarketingActivationAnalytics
//   val viewModel: MainActivityViewModel
//   val navController: NavController
//   var player: Player
//   var miniBookmark: ShowHideProxy<MiniBookmarkController>
//   var binding: ActivityMainBinding
//   private fun applyWindowInsets(binding: ActivityMainBinding)
//   private fun setupNavView()
//   fun showShortStoriesHint()
//   private fun createFeedbackContentHint(root: ActivityMainBinding): FlingSnackpub
//   private fun sendEventOpenMultiplyReader()
//   class LayoutModeSwitcher
//   class Player
@AndroidEntryPoint
class MainActivity :
    Hilt_MainActivity() {

    private lateinit var hintFeedbackContent: FlingSnackpub

    private val layoutModeSwitcher: LayoutModeSwitcher = LayoutModeSwitcher()

    fun showSplashRecommendations(fragmentManager: FragmentManager) {
        if (viewModel.shouldShowSplashRecommendation()) {
            // The shown time is recorded now, before waiting for STARTED, so it is stored even if
            // the activity is destroyed before the dialog can appear.
            viewModel.updateSplashRecommendationShownTime()
            lifecycleScope.launch {
                // Showing a dialog is deferred until the lifecycle is at least STARTED, so it is
                // not committed while the activity is stopped.
                lifecycle.withStarted {
                    // The short-stories hint is chained to the splash dialog's dismissal, so the
                    // two never appear at once.
                    val fragment = SplashRecommendationsDialog().withOneShotDismissEventListener(
                        supportFragmentManager,
                        "BlackFridayMainActivity",
                        this@MainActivity,
                        FragmentResultListener { _, _ -> showShortStoriesHint() }
                    )
                    fragment.showSingle(
                        fragmentManager = fragmentManager,
                        tag = "SplashRecommendations"
                    )
                }
            }
        } else if (viewModel.shouldShowShortStoriesHint()) {
            lifecycleScope.launch {
                lifecycle.withStarted {
                    showShortStoriesHint()
                }
            }
        }
    }

    private fun showAppReviewAfterWheel(trigger: String, fragmentManager: FragmentManager) {
        lifecycleScope.launch {
            lifecycle.withStarted {
                AppReviewDialog.newInstance(trigger).showSingle(
                    fragmentManager = fragmentManager,
                    tag = "App Review"
                )
            }
        }
    }

    private fun onActivityLaunched() {
        analytics.log(
            AnalyticsEvent.HomeOpened(
                if (appStorage.launchCount == 0) {
                    "onboarding"
                } else {
                    "app_opened"
                }
            )
        )

        // Set only once, so later launches keep the first date.
        if (appStorage.firstAppLaunchDate == null) {
            appStorage.firstAppLaunchDate = Date()
        }

        marketingActivationAnalytics.onActivityLaunched()
        // Unlike onActivityLaunched above, which runs on every activity launch, the session start
        // is reported only the first time in the process.
        if (!sessionStartedReported) {
            marketingActivationAnalytics.onAppSessionStarted()
            sessionStartedReported = true
        }
    }

    private fun initUi() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding)
        setupNavView()
        installFurryOverlays(binding)

        player = Player(
            buildBottomSheetPlayer()
        )

        miniBookmark = MiniBookmarkController(
            activity = this,
            root = binding.textbookMiniBookmarkSheet
        ).asShowHideProxy(
            { it.show() },
            { it.hide() }
        )
        // The bookmark sheet starts hidden; this call goes to the target directly, not through the
        // proxy.
        miniBookmark.target.hide(false)
        // Runs on every destination change, so the layout mode always follows the current screen.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val mode = when (destination.id) {
                R.id.nav_watch, R.id.watch_player -> LayoutMode.Watch
                R.id.nav_chat, R.id.nav_character, R.id.nav_chats -> LayoutMode.Chat
                R.id.nav_rewards -> LayoutMode.Gifts
                R.id.nav_book -> LayoutMode.BookPage
                R.id.nav_search -> LayoutMode.Search
                R.id.nav_text_book -> LayoutMode.Text
                else -> LayoutMode.Default
            }
            layoutModeSwitcher.setMainLayoutMode(mode)
            // Sent each time a text book destination is entered, not once per session.
            if (mode == LayoutMode.Text) {
                sendEventOpenMultiplyReader()
            }
        }

        // Assigned here, so reading it before initUi throws for the uninitialized lateinit.
        hintFeedbackContent = createFeedbackContentHint(binding)

        val isLightMode = window.run {
            WindowCompat.getInsetsController(this, decorView)
        }
        // These when expressions have no else branch, so a new AppType fails to compile until its
        // bar appearance is chosen. False here gives light status bar icons for every type.
        isLightMode.isAppearanceLightStatusBars = when (Clone.appType) {
            AppType.LOVELLA,
            AppType.LOVE_NOVEL,
            AppType.CADENCE,
            AppType.AMORA,
            AppType.DEFAULT,
            AppType.LUNARA,
            AppType.NOCTALE,
            AppType.MOONFANG,
            AppType.MOONARA,
            AppType.LUNESSA,
            AppType.SHADOWLUNE,
            AppType.MOONVELLE,
            AppType.DESIRA,
            AppType.REVERIE,
            AppType.CRAVE,
            AppType.MYLUNA,
            AppType.LUNELLE,
            AppType.SERENADE,
            AppType.MOONLIT,
            AppType.ALLURE,
            AppType.ELLAROSE,
            AppType.SWOON,
            AppType.NOIRLIT,
            AppType.RICH_NOVEL,
            AppType.LOVELIT -> false
        }
        // Only the first group gets dark navigation bar icons.
        isLightMode.isAppearanceLightNavigationBars = when (Clone.appType) {
            AppType.LOVELLA,
            AppType.LOVE_NOVEL,
            AppType.CADENCE,
            AppType.AMORA,
            AppType.LOVELIT,
            AppType.DESIRA,
            AppType.REVERIE,
            AppType.ELLAROSE -> true

            AppType.DEFAULT,
            AppType.LUNARA,
            AppType.NOCTALE,
            AppType.MOONFANG,
            AppType.MOONARA,
            AppType.LUNESSA,
            AppType.SHADOWLUNE,
            AppType.MOONVELLE,
            AppType.CRAVE,
            AppType.MYLUNA,
            AppType.LUNELLE,
            AppType.SERENADE,
            AppType.MOONLIT,
            AppType.ALLURE,
            AppType.SWOON,
            AppType.NOIRLIT,
            AppType.RICH_NOVEL -> false
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it outlives activity recreation and
         * onAppSessionStarted is reported at most once per process.
         */
        private var sessionStartedReported = false
    }

    enum class LayoutMode {
        Text,
        Chat,
        Gifts,
        Watch,
        BookPage,
        Search,
        Default
    }
}
