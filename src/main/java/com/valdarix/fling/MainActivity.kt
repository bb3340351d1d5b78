/*
 * Hosts the app's main screen. On create it sends users who have not finished onboarding to that
 * flow; otherwise it connects billing and ads, builds the bottom nav bar, overlays, bottom-sheet
 * audio player and mini bookmark, and observes view-model state that drives banners, gift badges
 * and system-bar colours. Each navigation destination change is mapped to a LayoutMode.
 * LayoutModeSwitcher stores that mode in the view model and hides or restores the player,
 * bookmark, overlays and nav bar for it. Other screens reach the activity through EventBus events,
 * and most handlers wait until the lifecycle is resumed. initUi must run before anything that
 * reads binding, player or miniBookmark.
 */
package com.valdarix.fling

import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.android.installreferrer.api.InstallReferrerClient
import com.valdarix.fling.analytics.ActiveUserSessionRecorder
import com.valdarix.fling.analytics.MarketingActivationAnalytics
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.databinding.WidgetBottomUniversalAdBannerBinding
import com.valdarix.fling.deeplink.FlingDeepLinkConfig
import com.valdarix.fling.deeplink.FlingDeepLinkMatcher
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.manager.FriendInviteManager
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor
import com.valdarix.fling.feature.appreview.AppReviewManager
import com.valdarix.fling.feature.auto_close_dialogs.DialogTracker
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager
import com.valdarix.fling.feature.gifts.surveys.theoremreach.TheoremreachSurveyManager
import com.valdarix.fling.feature.gifts.vm.GiftControlViewModel
import com.valdarix.fling.feature.text_books.MiniBookmarkController
import com.valdarix.fling.feature.wheel.FlingBonusManager
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.ui.MainActivityViewModel
import com.valdarix.fling.ui.audio.AudioPlaybackViewModel
import com.valdarix.fling.ui.free.FreeBalanceWithAdsViewModel
import com.valdarix.fling.utils.MainActivityOverlays
import com.valdarix.fling.utils.ShowHideProxy
import com.onesignal.notifications.INotificationClickListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.setUiLanguage
import com.valdarix.fling.deeplink.reportEventDeeplinkOpened
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.feature.anr_watcher.AnrWatcher
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.appupdate.showAppUpdatePopupIfNeeded
import com.valdarix.fling.feature.auth.WelcomeBackDialog
import com.valdarix.fling.feature.badads.showBadAdsPopupIfNeeded
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.valdarix.fling.feature.parent_mode.ParentModeEnterPasswordActivity
import com.valdarix.fling.feature.parent_mode.setUserPropertyParentMode
import com.valdarix.fling.ui.cleanNotificationHandler
import com.valdarix.fling.ui.fragment.OnBackPressedFragment
import com.valdarix.fling.ui.requestAndSetupPushNotifications
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.WebViewWarmUp
import com.valdarix.fling.utils.showSingle
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.withStarted
import com.valdarix.fling.ui.installFurryOverlays
import com.valdarix.fling.ui.splash.SplashRecommendationsDialog
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.buildBottomSheetPlayer
import com.valdarix.fling.utils.withOneShotDismissEventListener
import java.util.Date
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.databinding.NoInternetLayoutBinding
import com.valdarix.fling.feature.ads.destroyBottomAdBanner
import com.valdarix.fling.feature.auth.AuthRequiredDialog
import com.valdarix.fling.feature.gifts.ui.ListenForGiftDialog
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.widget.FurryWheelView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import android.content.res.ColorStateList
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.navigation.NavOptions
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.feature.ads.installBottomAdBanner
import com.valdarix.fling.feature.gifts.GiftStatus
import com.valdarix.fling.feature.text_books.BannerAppearance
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
import java.util.TimerTask
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valdarix.fling.feature.feedback_content.createFeedbackContentSnackPub
import com.valdarix.fling.ui.UiCommon
import com.valdarix.fling.widget.TimeForAdsView
import kotlinx.coroutines.delay
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.event.NoAdsForLongTimeEvent
import com.valdarix.fling.feature.feedback_content.reportEvent
import com.valdarix.fling.feature.gifts.ui.NoAdsRewardDialog
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.withCreated
import com.valdarix.fling.event.AdWatchEvent
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.event.MainLayoutCommandEvent
import com.valdarix.fling.event.PaywallOfferEvent
import com.valdarix.fling.event.TextEpisodeFinishedEvent
import com.valdarix.fling.event.TextEpisodeForChatFinishedEvent
import com.valdarix.fling.ui.audio.BottomSheetPlayerController
import com.valdarix.fling.ui.splash.RecommendationBookNotFitDialog
import com.valdarix.fling.utils.hideWithAlpha
import com.valdarix.fling.utils.showWithAlpha

/**
 * Injected fields below can only be read once super.onCreate has run. That is why onCreate reads
 * remoteConfig and appStorage only after that call, and why attachBaseContext uses none of them.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

  companion object {
    /**
     * Lives on the companion, so it outlasts activity recreation within one process.
     * onAppSessionStarted is therefore reported once per process, not once per MainActivity
     * instance.
     */
    private var sessionStartedReported: Boolean = false
  }

  /**
   * Activity-scoped view models from viewModels() survive configuration changes, so the LiveData
   * observers in subscribeUi get the latest value again after rotation.
   */
  val viewModel: MainActivityViewModel by viewModels()

  val playbackViewModel: AudioPlaybackViewModel by viewModels()

  internal val giftControlViewModel: GiftControlViewModel by viewModels()

  /**
   * Assigned only in initUi. If onCreate returns early for the onboarding redirect it stays unset,
   * which is what isBindingInitialized lets outside callers check.
   */
  lateinit var binding: ActivityMainBinding

  /**
   * Created in initUi around the bottom-sheet controller. onBackPressed, handleContinueListening
   * and the layout switcher all need it, so it must not be read before initUi.
   */
  lateinit var player: Player

  /**
   * The proxy wraps the controller with show and hide lambdas. target is the raw controller, and
   * the layout switcher uses the proxy's forceHideState and restoreState to suspend and bring back
   * its visibility per mode.
   */
  lateinit var miniBookmark: ShowHideProxy<MiniBookmarkController>

  var onesignalNotificationClickListener: INotificationClickListener? = null

  /**
   * Read null-safely by updateBannerAppearance, so banner tinting is skipped while no banner
   * binding is held.
   */
  var adBinding: WidgetBottomUniversalAdBannerBinding? = null

  /**
   * Shown or dismissed by checkFeedbackContentHint, and dismissed when the full player opens.
   */
  internal var hintFeedbackContent: FlingSnackpub? = null

  /**
   * Read once from the redesign A/B flag at create time. Later changes to the remote value do not
   * update it.
   */
  private var isRedesignV1Enabled = false

  /**
   * Drives the crystal overlay's offer countdown. setOfferTimerActive replaces it and onDestroy
   * cancels it.
   */
  private var timer: Timer? = null

  /**
   * Lazy, because the nav host fragment only exists after setContentView in initUi. The first
   * access must come after that, which setupNavView respects.
   */
  val navController: NavController by lazy { findNavController(R.id.nav_host_fragment_activity_main) }

  /**
   * Bottom padding of the content; starts at the default content bottom padding.
   */
  val contentBottomInset: MutableStateFlow<Int> by lazy {
    // The dimension is read inside the lazy block, so resources are only touched on first access,
    // once the activity has its context.
    val default = resources.getDimensionPixelSize(R.dimen.default_content_bottom_padding)

    MutableStateFlow(default)
  }

  private var referrerClient: InstallReferrerClient? = null

  @Inject
  lateinit var appStorage: AppLocalStorage

  @Inject
  lateinit var billing: FlingBillingService

  /**
   * initComponents attaches this activity to it. Its ad-show and rewarded-status flows gate both
   * the parent-mode PIN screen and the pending-reward compensation.
   */
  @Inject
  lateinit var ads: FlingPaywallAdsManager

  @Inject
  lateinit var inviteManager: FriendInviteManager

  @Inject
  lateinit var analytics: SwissKnifeAnalytics

  @Inject
  lateinit var remoteConfig: FlingRemoteConfig

  @Inject
  lateinit var timeBalanceManager: FlingTimeBalanceManager

  @Inject
  lateinit var bonusManager: FlingBonusManager

  @Inject
  lateinit var marketingActivationAnalytics: MarketingActivationAnalytics

  @Inject
  lateinit var appReviewManager: AppReviewManager

  @Inject
  lateinit var giftManager: GiftManager

  @Inject
  lateinit var userSessionRecorder: ActiveUserSessionRecorder

  @Inject
  lateinit var adLoadMonitor: AdLoadMonitor

  @Inject
  lateinit var adsPlusManager: AdsPlusManager

  @Inject
  lateinit var discountUseCase: DiscountUseCase

  @Inject
  lateinit var theoremreachSurveyManager: TheoremreachSurveyManager

  @Inject
  lateinit var dtOfferWallManager: DtOfferWallManager

  @Inject
  lateinit var localeUseCase: LocaleUseCase

  /**
   * Registered recursively for fragment lifecycle callbacks in onCreate, then cleared and
   * unregistered in onDestroy, so it is only active between those two calls.
   */
  @Inject
  lateinit var dialogTracker: DialogTracker

  /**
   * Built during construction. It turns incoming URIs into runnables, and handleDeepLink defers
   * those until the activity is resumed.
   */
  private val deepLinkMatcher = FlingDeepLinkMatcher("deeplinks.example", FlingDeepLinkConfig.create(this))

  /**
   * Receives every destination change through the listener in initUi, and MainLayoutCommandEvent
   * posts commands to it.
   */
  internal val layoutModeSwitcher = LayoutModeSwitcher()

  val balanceWithAdsModel: FreeBalanceWithAdsViewModel by viewModels()

  /**
   * Bound to the views by installFurryOverlays in initUi. Before that, getTargetView lookups have
   * nothing to return.
   */
  internal val furryOverlays = MainActivityOverlays(this)

    /**
     * Startup order matters here. The nav-bar style and edge-to-edge are set before
     * super.onCreate, injected fields are read after it, and UI-dependent steps (initUi,
     * subscribeUi, EventBus registration) run only once onboarding is known to be finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        fixAppcompatLibCrash()

        val light = resources.getColor(R.color.primaryLight)
        val dark = resources.getColor(R.color.primaryDark)
        // Picks the navigation-bar style per flavour. Flavours in the first eight branches get a
        // light style with primaryLight, passing primaryDark as its dark-theme colour; the rest
        // get a dark style with primaryDark. The when is an exhaustive expression, so a new
        // AppType will not compile until it is assigned here.
        val systemBarStyle = when (Clone.appType) {
            AppType.LOVELLA -> SystemBarStyle.light(light, dark)
            AppType.CADENCE -> SystemBarStyle.light(light, dark)
            AppType.LOVE_NOVEL -> SystemBarStyle.light(light, dark)
            AppType.AMORA -> SystemBarStyle.light(light, dark)
            AppType.LOVELIT -> SystemBarStyle.light(light, dark)
            AppType.LUNESSA -> SystemBarStyle.light(light, dark)
            AppType.MOONVELLE -> SystemBarStyle.light(light, dark)
            AppType.LUNELLE -> SystemBarStyle.light(light, dark)
            AppType.DEFAULT, AppType.MOONLIT, AppType.MYLUNA, AppType.SERENADE, AppType.LUNARA,
            AppType.CRAVE, AppType.NOCTALE, AppType.MOONFANG, AppType.SHADOWLUNE, AppType.ALLURE,
            AppType.REVERIE, AppType.DESIRA, AppType.ELLAROSE, AppType.SWOON, AppType.MOONARA,
            AppType.RICH_NOVEL, AppType.NOIRLIT -> SystemBarStyle.dark(dark)
        }

        // Only the navigation bar style is passed, so the status bar keeps enableEdgeToEdge's
        // default style. Later calls to applyNavigationBarColor call enableEdgeToEdge again and
        // replace this choice.
        enableEdgeToEdge(navigationBarStyle = systemBarStyle)
        super.onCreate(savedInstanceState)

        isRedesignV1Enabled = remoteConfig.abTests.redesignV1Group.value
        // Runs before the onboarding check. Deep-link data is therefore written to appStorage even
        // on a launch that is immediately redirected to onboarding.
        intent?.let {
            checkActivityIntent(it)
        }

        // The UI language comes from the locale-adjusted resources set up in attachBaseContext and
        // is set before AppOpened is logged.
        analytics.analytics.setUiLanguage(resources.getString(R.string.language_code))
        analytics.log(
            AnalyticsEvent.AppOpened(
                getStatusParentModeForAnalytics()
            )
        )

        // Unfinished onboarding starts that activity and finishes this one. The early return skips
        // all wiring: binding, player and miniBookmark stay unset and EventBus registration never
        // happens.
        if (!appStorage.onBoardingFinished) {
            startActivity(Intent(this, OnBoardingActivity::class.java))
            finish()
            return
        }

        checkEnableParentModeUserProperty()

        // Both popup checks run first because their results decide at 316 whether the non-default
        // start screen may be requested.
        val hasAppUpdatePopup = showAppUpdatePopupIfNeeded(remoteConfig)
        val hasBadAdsPopup = showBadAdsPopupIfNeeded(viewModel.checkBadAds())

        onActivityLaunched()
        // Billing and ads are connected before the UI is built, so ads already has this activity
        // when banners are installed by the observers in subscribeUi.
        initComponents()
        initUi()
        // Has to follow initUi because the observers read binding, player and the overlays as soon
        // as they receive a value.
        subscribeUi()
        giftManager.startCheckDate()
        inviteManager.checkInviteLinks(intent)

        requestAndSetupPushNotifications()
        // Registered only after the UI exists, so MAIN-thread event handlers can touch binding.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // When an update or bad-ads popup is already up, the start-screen command is not requested
        // at all, so the two prompts cannot stack.
        if (!hasAppUpdatePopup && !hasBadAdsPopup) {
            checkNonDefaultScreen()
        }

        remoteConfig.abTests.onMainActivityCreated(this)
        theoremreachSurveyManager.initTheoremreach(this)
        dtOfferWallManager.initOfferWall(this)
        viewModel.checkRewardsDTOfferWall()

        // The recursive flag makes dialogs in child fragment managers (for example inside the nav
        // host) reach the tracker too.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            dialogTracker,
            /* recursive = */ true
        )

        WebViewWarmUp.schedule(this)
    }

    /**
     * super receives the context returned by LocaleService, so every resource lookup in this
     * activity, including language_code in onCreate, resolves in the adjusted locale.
     */
    override fun attachBaseContext(newBase: Context) {
        ContextWrapper.wrap(newBase.applicationContext)
        super.attachBaseContext(LocaleService.updateBaseContextLocale(newBase))
    }

    private fun fixAppcompatLibCrash() {
        // Keeps the decor view fully visible
        window.decorView.apply {
            // Set before super.onCreate, so the window starts with a fully opaque decor view.
            alpha = 1f
        }
    }

    /**
     * Undoes what onCreate set up. The timer is cancelled so its TimerTask stops posting to
     * overlay views, and playback is shut down and the balance updated before super.onDestroy.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        giftManager.stopCheckDate()
        timer?.cancel()
        cleanNotificationHandler()
        playbackViewModel.shutDown()

        playbackViewModel.updateBalanceNow()
        dialogTracker.clear()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(dialogTracker)
        super.onDestroy()
    }

    /**
     * A back press while the player is full screen only collapses it to the mini player and
     * consumes the event. Otherwise the first child of the nav host is notified if it implements
     * OnBackPressedFragment. super.onBackPressed then runs either way, so that fragment's handler
     * cannot cancel default back handling.
     */
    override fun onBackPressed() {
        if (!player.isHidden() && !player.isMiniPlayer()) {
            player.show(source = "miniplayer", mini = true)
            return
        }

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        navHost.childFragmentManager.fragments.getOrNull(0)?.run {
            (this as? OnBackPressedFragment)?.onBackPressed()
        }
        super.onBackPressed()
    }

    /**
     * The three URI checks are independent, so one URI can match several. For a URI with host
     * promoBook and first path segment web2web, web2AppBook is first set to the last path segment
     * and then overwritten by the book_id query value. After handling, the URI is also passed to
     * Adjust for attribution.
     */
    private fun checkActivityIntent(intent: Intent) {
        intent.data?.also { deeplink ->
            Log.d("FlingDeepLink", "main activity $deeplink")
            if (deeplink.host.toString() == "promoBook") {
                // lastPathSegment can be null, and calling toString on it then stores the
                // four-letter text null, not a null value.
                appStorage.web2AppBook = intent.data?.lastPathSegment.toString()
                appStorage.web2AppDetails = intent.data.toString()
            }

            if (deeplink.pathSegments.firstOrNull() == "web2wave") {
                // getQueryParameter returns null when user_id is absent, and that null is stored
                // as is before the view model is asked to pick up the new id.
                appStorage.web2WaveUserId = deeplink.getQueryParameter("user_id")
                viewModel.updateWeb2WaveUserId()
            }

            if (deeplink.pathSegments.firstOrNull() == "web2web") {
                appStorage.web2webCustomToken = deeplink.getQueryParameter("custom_token")
                appStorage.web2AppBook = deeplink.getQueryParameter("book_id")
                appStorage.web2AppDetails = intent.data.toString()
            }

            handleDeepLink(deeplink)
            Adjust.processDeeplink(AdjustDeeplink(intent.data), applicationContext)

        }
        // The welcome-back dialog appears only when the intent explicitly carries newUser=false. A
        // missing extra defaults to true, so plain launches do not show it.
        if (!checkNewUser(intent)) {
            WelcomeBackDialog().showSingle(supportFragmentManager, "Welcome back")
        }
    }

    private fun checkNewUser(intent: Intent): Boolean {
        return intent.getBooleanExtra("newUser", true)
    }

    /**
     * FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
     * recents list. true sets the flag and false clears it.
     */
    fun disableScreenShot(isSecure: Boolean) {
        if (isSecure)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * A null runnable from the matcher means the URI is ignored, with no analytics event. A
     * matched runnable runs inside withResumed: immediately if already resumed, otherwise once the
     * activity reaches RESUMED. If the activity is destroyed first, lifecycleScope cancels it and
     * it never runs.
     */
    fun handleDeepLink(deeplink: Uri) {
        val deeplinkRunnable = deepLinkMatcher.matchDeepLinkToAction(deeplink, this)

        if (deeplinkRunnable != null) {
            lifecycleScope.launch {
                lifecycle.withResumed {
                    analytics.reportEventDeeplinkOpened(deeplink)
                    deeplinkRunnable.run()
                }
            }
        }
    }

    /**
     * The PIN check runs before incrementLaunchCount and needs launchCount > 1. The PIN screen can
     * therefore appear only on a start preceded by at least two counted starts.
     */
    override fun onStart() {
        super.onStart()
        checkAndShowPinCodeScreen()
        appStorage.incrementLaunchCount()
        appStorage.incrementInstallTime()
        userSessionRecorder.onActivityStarted()
    }

    /**
     * These steps run on every resume, not just the first. Purchases are restored and the
     * pending-ad compensation timer re-armed each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        adLoadMonitor.startMonitor("home")
        billing.restorePurchases()
        handleContinueListening()
        handleAppReview()
        setPendingAdRewardTimer()
        checkRewardFbFollow()
        adsPlusManager.checkCancelTimer()
        theoremreachSurveyManager.onResumeSurvey(this)
    }

    /**
     * Sets the flag checked on the next onStart. A pause that is not followed by a stop (for
     * example a dialog on top) does not bring up the PIN screen, because onStart is not called
     * again.
     */
    override fun onPause() {
        setVisiblePinCodeScreen()
        theoremreachSurveyManager.onPauseSurvey()
        timeBalanceManager.onPause()
        super.onPause()
    }

    /**
     * Pairs with onActivityStarted in onStart, so each visible period is recorded as one session
     * segment.
     */
    override fun onStop() {
        Log.d("MarketingActivationAnalytics", "onStop $isDestroyed $isFinishing")
        marketingActivationAnalytics.onAppSessionEnded()
        userSessionRecorder.onActivityStopped()
        super.onStop()
    }

    /**
     * appReviewManager decides from the completion state whether to ask for a rating. The dialog
     * also needs the current episode id, so when nothing is loaded in the player no dialog appears
     * even if a rating came back.
     */
    private fun handleAppReview() {
        val isFinished = playbackViewModel.isLoadedBookCompleted()
        val rating = appReviewManager.onAppResumed(isFinished)
        rating?.let { ratingValue ->
            playbackViewModel.uiState.value?.episodeId?.let { episode ->
                AppReviewDialog.newInstance(
                    ratingValue,
                    episode.bookId,
                    episode.episodeIndex
                ).showSingle(supportFragmentManager, "App Review")
            }
        }
    }

    /**
     * super.onNewIntent does not replace getIntent() here, so navigateToNonDefaultStartScreen
     * still checks the data of the intent that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkActivityIntent(intent)
    }

    /**
     * Deep-link launches and a view model that forbids it both suppress the start-screen command.
     * Otherwise the command is posted to EventBus, comes back to onEvent(MainActivityCommandEvent)
     * and runs once resumed.
     */
    fun navigateToNonDefaultStartScreen(command: MainActivityCommandEvent) {
        if (intent.data != null) {
            return
        }
        if (!viewModel.canOpenWheelAfterLaunch) {
            return
        }
        EventBus.getDefault().post(command)
    }

    private fun setVisiblePinCodeScreen() {
        appStorage.visibleEnterPassword = true
    }

    /**
     * All four conditions must hold: a non-empty password, launchCount > 1, the flag set in
     * onPause, and no ad currently in the way. A null password skips everything.
     */
    private fun checkAndShowPinCodeScreen() {
        appStorage.passwordParentMode?.let { pass ->
            if (pass.isNotEmpty()
                && appStorage.launchCount > 1
                && appStorage.visibleEnterPassword
                && checkShowAndEndingAd()
            ) {
                startActivity(ParentModeEnterPasswordActivity.newInstance(this@MainActivity, viewModel.whereAppLaunched))
            }
        }
    }

    /**
     * A null or empty password reports parent mode as off.
     */
    private fun checkEnableParentModeUserProperty() {
        val isParentModeEnable = appStorage.passwordParentMode?.let { pass ->
            pass.isNotEmpty()
        } ?: false
        analytics.setUserPropertyParentMode(isParentModeEnable)
    }

    /**
     * Returns false while an ad is on screen or while the rewarded status holds false. A null
     * status (none recorded) and true both allow the PIN screen.
     */
    private fun checkShowAndEndingAd(): Boolean {
        return !ads.adShowStatusFlow.value
                && (ads.rewardedStatusFlow.value == null
                || ads.rewardedStatusFlow.value == true)
    }

    private fun initComponents() {
        billing.connect()
        ads.attachActivity(this)
        // build may return null, in which case no watcher is started.
        AnrWatcher.build(this)?.start()
    }

    /**
     * An app-review trigger takes precedence over splash recommendations. showAppReviewAfterWheel
     * returns Unit, which is non-null, so the run branch executes only when onSecondAppLaunch
     * returned null.
     */
    fun showDialogAfterWheel(fragmentManager: FragmentManager) {
        appReviewManager.onSecondAppLaunch()?.let {
            showAppReviewAfterWheel(it, fragmentManager)
        } ?: run {
            showSplashRecommendations(fragmentManager)
        }
    }

    /**
     * The shown time is recorded as soon as the decision is made, before the dialog actually
     * appears once the activity is started. When the recommendations dialog is dismissed, its
     * one-shot listener shows the short-stories hint. Without recommendations, the hint is shown
     * directly if the view model allows it.
     */
    fun showSplashRecommendations(fragmentManager: FragmentManager) {
        if (viewModel.shouldShowSplashRecommendation()) {
            viewModel.updateSplashRecommendationShownTime()
            lifecycleScope.launch {
                lifecycle.withStarted {
                    val fragment = SplashRecommendationsDialog().withOneShotDismissEventListener(
                        supportFragmentManager,
                        "BlackFridayMainActivity",
                        this@MainActivity,
                        FragmentResultListener { _, _ -> showShortStoriesHint() }
                    )
                    fragment.showSingle(
                        fm = fragmentManager,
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
                    fm = fragmentManager,
                    tag = "App Review"
                )
            }
        }
    }

    /**
     * onCreate runs before onStart increments launchCount, so the very first creation after
     * install sees 0 and logs onboarding as the source. The first launch date is written only
     * once, and onAppSessionStarted fires once per process because of the companion flag.
     */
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

        if (appStorage.firstAppLaunchDate == null) {
            appStorage.firstAppLaunchDate = Date()
        }

        marketingActivationAnalytics.onActivityLaunched()
        if (!sessionStartedReported) {
            marketingActivationAnalytics.onAppSessionStarted()
            sessionStartedReported = true
        }
    }

    private fun initUi() {
        // Everything after this depends on the inflated layout: setupNavView resolves
        // navController from the nav host inside it, and the overlays, player and bookmark attach
        // to its views.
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
        // The bookmark starts hidden, and only LeaveBookEvent or checkAndShowContinueListening
        // show it later.
        miniBookmark.target.hide(false)
        // Maps each destination to a mode; unlisted ids fall back to Default. For example,
        // navigating to nav_chats yields Chat. The switcher ignores a mode equal to the current
        // one, so moving between nav_chat and nav_character does not stop playback again.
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
            // Fires on each entry into Text mode. The called method rate-limits itself to once a
            // day.
            if (mode == LayoutMode.Text) {
                sendEventOpenMultipleReaders()
            }
        }

        // Assigned here; it stays null until initUi runs.
        hintFeedbackContent = createFeedbackContentHint(binding)

        val insetsController = window.run {
            WindowCompat.getInsetsController(this, decorView)
        }
        // Every flavour currently maps to false, giving light status-bar icons. The exhaustive
        // when still forces a decision for any new flavour.
        insetsController.isAppearanceLightStatusBars = when (Clone.appType) {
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
        // Sets the initial nav-bar icon shade per flavour. Both flags are overwritten later by
        // applyNavigationBarColor whenever network state or banner appearance is applied.
        insetsController.isAppearanceLightNavigationBars = when (Clone.appType) {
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

    /**
     * Each value groups destinations that share one arrangement of player, bookmark, overlays and
     * nav bar. Default covers every destination not named in the listener in initUi.
     */
    enum class LayoutMode {
        Text,
        Chat,
        Gifts,
        Watch,
        BookPage,
        Search,
        Default
    }

    // Connects the view models' observable state to the activity's UI.
    private fun subscribeUi() {
        // Premium hides all overlays. updateNavBar then gets: Rewards removed when premium or when
        // the free-gifts group is Default, Chats and Watch passed true, and Short Stories removed
        // unless that A/B group is Enabled. A non-premium user in the Default gift group therefore
        // still loses the Rewards tab.
        viewModel.isPremium().observe(this) { isPremium: Boolean ->
            if (isPremium) {
                furryOverlays.hideAll()
            }

            updateNavBar(isPremium || FreeGiftsGroup.Default == remoteConfig.abTests.freeGiftsGroup.value, true, true, remoteConfig.abTests.shortStoriesGroup.value != ShortStoriesGroup.Enabled)
        }
        viewModel.premiumProduct.observe(this) {
        }
        // The store answers after launch: once premium is known, the banner and its nav margin go.
        viewModel.removeBanner.observe(this) { removeBanner ->
            if (removeBanner) setupAdBanner(true)
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Collected only while resumed. A non-empty book key from the gift state is handed
                // to playback to mark it for download, and null or empty keys are skipped.
                giftControlViewModel.stateFlow
                    .map { it.book }
                    .onEach {
                        if (!it?.key.isNullOrEmpty()) {
                            playbackViewModel.setDownloadBookKey(it.key)
                        }
                    }
                    .collect()
            }
        }
        // The pair's first value requests the dialog and the third is the category label logged
        // with it. The dialog needs both gift values and a free-gifts group other than Default.
        // After showing, the request is reset so a re-delivered value does not reopen it; when the
        // conditions fail, the request stays set.
        giftControlViewModel.showLeaveDialog.observe(this) {
            if (it.first) {
                val episodes = giftControlViewModel.bonusInNextGift
                val category = giftControlViewModel.episodesForGift
                if (episodes != null && category != null && FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value) {
                    val triple = it
                    analytics.log {
                        logEvent("show_leave_dialog", "category" to triple.third)
                    }
                    ListenForGiftDialog.newInstance(category, episodes)
                        .showSingle(supportFragmentManager, "EpisodesLeftDialog")
                    giftControlViewModel.changeShowLeaveDialog(false, false, "")
                }
            }
        }
        viewModel.bannerAppearance.observe(this) { appearance ->
            updateBannerAppearance(appearance!!)
        }
        // A null auth state means no signed-in user, and the auth-required dialog is shown in
        // response.
        viewModel.authState.observe(this) {
            if (it == null) {
                AuthRequiredDialog()
                    .showSingle(supportFragmentManager, "AuthRequired")
            }
        }
        // Enabling a discount shows the wheel overlay, passing !isPremium as its second argument.
        // The wheel's offer timer visibility follows the value either way, and the nullable cast
        // skips this when no wheel view is installed.
        viewModel.isDiscountEnable.observe(this) { value ->
            if (value) {
                val isPremium = viewModel.isPremium().value ?: false
                furryOverlays.show(Overlay.Wheel, !isPremium)
            }
            (furryOverlays.getTargetView(Overlay.Wheel) as FurryWheelView?)?.setOfferTimerVisibility(value)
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

        // The error is cleared right after showing, so LiveData re-delivery on recreation does not
        // show the same snackbar again.
        viewModel.error.observe(this) {
            it?.let {
                FlingSnackbar(binding.root).showError(it)
                viewModel.setError(null)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

            }
        }
        // The command is consumed and cleared right away, so it is acted on once per value.
        viewModel.showNonDefaultStartScreenCommand.observe(this) { value ->
            value?.let {
                navigateToNonDefaultStartScreen(it)
                viewModel.clearShowNonDefaultScreenCommand()
            }
        }

        // Coming online removes the offline view, restores flavour colours, reinstalls or removes
        // the banner from removeBanner, and then reapplies the banner appearance, which recolours
        // the nav bar again, so the banner colours win. Going offline acts only once per offline
        // view: it drops the banner, overlays the offline layout at z 99 above siblings, tints the
        // bar red and keeps the nav margin.
        viewModel.isNetworkConnected.observe(this) { isConnected ->
            if (isConnected) {
                binding.root.findViewById<TextView>(R.id.no_internet_view)
                    ?.let { binding.root.removeView(it) }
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
                setupAdBanner(viewModel.removeBanner.value as Boolean)
                viewModel.bannerAppearance.value?.let { updateBannerAppearance(it) }
            } else {
                if (binding.root.findViewById<View>(R.id.no_internet_view) == null) {
                    destroyBottomAdBanner()
                    val view =
                        NoInternetLayoutBinding.inflate(layoutInflater, binding.root, true)
                    view.root.z = 99f
                    applyNavigationBarColor(
                        bgColor = getColor(R.color.red_error),
                        lightIcons = true
                    )
                    addAdBannerMargins()
                }
            }
        }
        // Opening the full player dismisses the feedback hint anchored to the mini player.
        playbackViewModel.fullPlayerUiState.observe(this){
            if(it) hintFeedbackContent?.dismiss()
        }
    }

    /**
     * Refreshes both the claim snackbar and the badge from one gift status.
     */
    fun ActivityMainBinding.updateGifts(gift: GiftStatus) {
        updateGiftSnackbar(gift)
        updateBadge(gift)
    }
    
    /**
     * The claim snackbar shows only with the nav bar visible, the player not full screen, reward
     * minutes above 0, and the highest unlocked gift id above the highest ignored one. Unlocked
     * {1,2,3} with ignored {2}: 2 < 3, shown. Ignored {3}: hidden. Empty sets count as -1, so any
     * unlock with nothing ignored shows it.
     */
    fun updateGiftSnackbar(gifts: GiftStatus) {
        val isNavShown = binding.navView.visibility == View.VISIBLE
        if (isNavShown) {
            if (!player.isMiniPlayer() && !player.isHidden()) {
                hideClaimGiftSnackbar()
                return
            }
            
            val minutes = gifts.rewardMinutes
            if (minutes == 0) {
                hideClaimGiftSnackbar()
                return
            }
            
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
    
    /**
     * The badge depends only on reward minutes, not on the ignored or unlocked ids.
     */
    private fun updateBadge(gifts: GiftStatus) {
        if (gifts.rewardMinutes == 0) {
            hideGiftBadge()
        } else {
            showGiftBadge()
        }
    }
    
    /**
     * Posted 500 ms later, so the conditions are checked again at run time, with Gifts mode also
     * excluded. An existing snackbar is found by the tag snackbar_ plus the item id, and only its
     * text is updated. Analytics fire only when the text changes and no fragment overlaps the tab,
     * which includes creating a new snackbar because the old text is then null.
     */
    private fun showClaimGiftSnackbar(minutes: Int) {
        binding.navView.postDelayed(
            {
                if (binding.navView.visibility == View.VISIBLE && (player.isMiniPlayer() || player.isHidden()) && viewModel.currentMode.value != LayoutMode.Gifts) {
                    val gifts = this.binding.navView.findViewById<View?>(R.id.nav_rewards)
                    if (gifts != null && gifts.id == R.id.nav_rewards) {
                        val rootview = gifts.findSuitableParent()
                        val giftTextView =
                            rootview?.findViewWithTag<View>("snackbar_" + gifts.id)?.findViewById<TextView>(R.id.message_text)
                        val giftsText = getString(R.string.text_get_plus_minutes, minutes)
                        if (giftsText != giftTextView?.text) {
                            if (!supportFragmentManager.isOverlappedByAny(gifts)) giftManager.reportSnackbarShownIfNecessary()
                        }
                        if (giftTextView != null) {
                            giftTextView.text = giftsText
                        } else {
                            val snack =
                                PointerSnackbar.make(
                                    gifts,
                                    gifts,
                                    getString(R.string.text_get_plus_minutes, minutes),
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
    
    /**
     * Removes the snackbar by the same tag that showClaimGiftSnackbar looks up, and does nothing
     * when none is attached. It requires the nav_rewards item view to exist in the nav bar.
     */
    private fun hideClaimGiftSnackbar() {
        val gifts = this.binding.navView.findViewById<View?>(R.id.nav_rewards)!!
        val rootView = gifts.findSuitableParent()
        val giftwidget = rootView?.findViewWithTag<View>("snackbar_" + gifts.id)
        if (giftwidget != null) rootView.removeView(giftwidget)
    }
    
    private fun showGiftBadge() {
        binding.navView.setNotificationBadge(R.id.nav_rewards, true)
    }
    
    private fun hideGiftBadge() {
        binding.navView.setNotificationBadge(R.id.nav_rewards, false)
    }
    
    /**
     * The root gets bottom padding equal to the system window inset, typically the navigation bar
     * height, so the nav bar sits above it. The insets are returned unconsumed, so child views
     * still receive them.
     */
    private fun applyWindowInsets(binding: ActivityMainBinding) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { _, insets ->
            ViewCompat.setPaddingRelative(
                binding.rootView,
                0,
                0,
                0,
                insets.systemWindowInsetBottom,
            )
            insets
        }
    }
    
    /**
     * true: the banner is destroyed, and the nav margin is removed only when online, because the
     * offline layout relies on that margin. false: a null ad provider from the A/B test returns
     * without installing anything or adding a margin. Otherwise isAppRestored is true exactly when
     * the trial is unused.
     */
    fun setupAdBanner(removeAdBanner: Boolean) {
        if (removeAdBanner) { // ad-free user
            destroyBottomAdBanner()
            if (viewModel.isNetworkConnected.value == true) {
                removeAdBannerMargins()
            }
        } else {
            val adProvider = remoteConfig.abTests.adProviderAbTest.groupValue ?: return
            val isAppRestored = if (viewModel.isTrialUsed) false else true
            installBottomAdBanner(adProvider, isAppRestored)
            addAdBannerMargins()
        }
    }
    
    /**
     * The colour attributes come from the appearance, and the icon choice is passed to
     * applyNavigationBarColor as lightIcons. Default uses isDarkClone() directly. Reader modes use
     * inverted xor dark: on a dark flavour, ReaderDefault gives false xor true = true and
     * ReaderInverted gives true xor true = false.
     */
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
        
        val backgroundColor = getAttrColor(backgroundColorAttr)
        val textColor = getAttrColor(textColorAttr)
        
        adBinding?.root?.setBackgroundColor(backgroundColor)
        adBinding?.adCloseButton?.imageTintList = ColorStateList.valueOf(textColor)
        applyNavigationBarColor(backgroundColor, isLightBackground)
    }
    
    /**
     * lightIcons picks a dark SystemBarStyle (light icons on the colour); otherwise a light style
     * using the same colour for both themes. Calling enableEdgeToEdge again resets the status bar
     * to its default style, and the controller then forces light status-bar icons each time.
     */
    private fun applyNavigationBarColor(bgColor: Int, lightIcons: Boolean) {
        val style = if (lightIcons) {
            SystemBarStyle.dark(bgColor)
        } else {
            SystemBarStyle.light(bgColor, bgColor)
        }
        enableEdgeToEdge(navigationBarStyle = style)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = !lightIcons
        }
    }
    
    /**
     * Every selection is logged first. The profile-dialog item navigates as single-top with
     * restored state and returns false, so it is not marked selected. For other items,
     * NavigationUI navigates only when the current destination has a parent graph; popBackStack
     * then returns to that item's entry if it is already on the stack, and true marks the item
     * selected.
     */
    private fun setupNavView() {
        val navView = binding.navView
        val isSpanish = localeUseCase.getLanguageCode() == Languages.SPANISH.languageCode
        navView.setupWithNavController(navController)
        navView.setOnItemSelectedListener { menuItem ->
            toAnalyticsEvent(menuItem, navController.currentDestination?.id, giftManager)?.let { analytics.log(it) }
            if (listOf(R.id.nav_profile_dialog).contains(menuItem.itemId)) {
                val builder = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
                navController.navigate(menuItem.itemId, null, builder.build())
                return@setOnItemSelectedListener false
            }
            if (navController.currentDestination?.parent != null) {
                NavigationUI.onNavDestinationSelected(menuItem, navController)
            }
            navController.popBackStack(menuItem.itemId, false)
            true
        }
        // Runs on every layout pass. Offset = parent height − nav top + 10 dp; for example, a 2000
        // px parent, nav top at 1850 and density 3 give 150 + 30 = 180 px for both the bookmark
        // and the player.
        navView.viewTreeObserver.addOnGlobalLayoutListener {
            val parentHeight = (navView.parent as View).height
            val bottomOffset = parentHeight - navView.top + 10.dpToPxInt()
            miniBookmark.target.updateBottomOffset(bottomOffset)
            player.updateBottomUiOffset(bottomOffset)
        }
        // The menu rebuild below runs only when the redesign flag is on and the language is not
        // Spanish. Rewards and Settings are re-added with orders 4 and 5, which sets their
        // position. The custom tint and the visibility listener are installed only in this branch.
        if (!remoteConfig.abTests.amoraRedesignV3 || isSpanish) return
        navView.menu.removeItem(R.id.nav_short_stories)
        navView.menu.removeItem(R.id.nav_discover)
        navView.menu.removeItem(R.id.nav_rewards)
        navView.menu.findItem(R.id.nav_home)?.apply {
            title = "Discover"
        }
        navView.menu.findItem(R.id.nav_home)?.apply {
            icon = this@MainActivity.getAttrDrawable(R.attr.bottomMenuDiscover)
        }
        navView.menu?.apply {
            add(0, R.id.nav_rewards, 4, getString(R.string.main_menu_gifts)).apply {
                icon = this@MainActivity.getAttrDrawable(R.attr.bottomMenuGifts)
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
        // The first matching state wins, so checked must come before unchecked: checked items get
        // the brand colour, all others the secondary colour.
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
            )
        
        val colors =
            intArrayOf(
                this@MainActivity.getAttrColor(R.attr.contentMainBrand),
                this@MainActivity.getAttrColor(R.attr.contentMainSecondary),
            )
        
        val colorStateList = ColorStateList(states, colors)
        navView.itemIconTintList = colorStateList
        navView.itemTextColor = colorStateList
        
        // Each nav-bar visibility change recomputes the gift snackbar and badge, since both depend
        // on the bar being shown.
        navView.onVisibilityChanged { binding.updateGifts(giftManager.getUnreceivedBonus()) }
    }
    
    /**
     * A null argument leaves that item untouched. Passing a rewards or short-stories value also
     * resets the listed tabs' badges to 0. Hiding Rewards first removes its snackbar and badge so
     * none stay pointing at a hidden tab.
     */
    fun updateNavBar(
        removeRewards: Boolean? = null,
        removeChats: Boolean? = null,
        removeWatch: Boolean? = null,
        removeShortStories: Boolean? = null,
    ) {
        if (removeRewards != null) {
            binding.navView.menu.findItem(R.id.nav_rewards)?.apply {
                if (removeRewards) {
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
    
    /**
     * Returns without recording anything when the short-stories item has no view. Otherwise the
     * hint is shown anchored to that tab and recorded as shown right away.
     */
    fun showShortStoriesHint() {
        val anchor = binding.navView.findViewById<View?>(R.id.nav_short_stories) ?: return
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
    
    /**
     * Any running timer is cancelled first, so repeated calls do not stack. Ticks start at once
     * and repeat every 1000 ms on the Timer thread; offerTimeLeft is read there and the view
     * update runs on the UI thread. At 0 or below, the timer is hidden and cancelled. With no
     * crystal view installed, ticks do nothing and the timer keeps running.
     */
    fun setOfferTimerActive(isActive: Boolean) {
        timer?.cancel()
        if (isActive) {
            timer = Timer().apply {
                scheduleAtFixedRate(
                    object : TimerTask() {
                        override fun run() {
                            val offerTimeMs = viewModel.offerTimeLeft
                            runOnUiThread {
                                (furryOverlays.getTargetView(Overlay.Crystal) as FurryCrystalsView?)?.let { view ->
                                    view.setOfferTime(msToTimeString(offerTimeMs))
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

    /**
     * Zero margins let the nav bar sit at the bottom once no banner occupies the space beneath it.
     */
    private fun removeAdBannerMargins() {
        binding.navView.let { navView ->
            Log.d("RemoveBanner", "removeAdBannerMargins: ")
            val layoutParams = navView.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            navView.layoutParams = layoutParams
            navView.requestLayout()
        }
    }

    /**
     * The bottom margin reserves room under the nav bar for the banner or offline layout.
     */
    private fun addAdBannerMargins() {
        binding.navView.let { navView ->
            val layoutParams = navView.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0,
                resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom)
            )
            navView.layoutParams = layoutParams
            navView.requestLayout()
        }
    }

    fun updateRewardOnFurryTime() {
        val reward = viewModel.timeRewardSec
        (furryOverlays.getTargetView(Overlay.TimeForAds) as TimeForAdsView?)?.setReward(reward)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Playback is paused regardless, but the stop event is logged only if it was playing. That
     * same flag is passed to the listener built by UiCommon along with the not-available snackbar
     * text.
     */
    fun watchAdForSpin(source : String) {
        val isPlaying = playbackViewModel.isPlaying()
        playbackViewModel.controls.pause()
        if(isPlaying) {
            analytics.log {
                AnalyticsEvent.PlayerEpisodeStopped(
                    "watch_ad",
                    playbackViewModel.bookId?.let { bookMeta(it) },
                    playbackViewModel.uiState.value?.episodeId
                        ?.episodeIndex ?: 0
                )
            }
        }

        timeBalanceManager.watchAdForSpin(UiCommon.makeWatchAdForSpinListener(
            analytics,
            source,
            binding.root,
            isPlaying,
            null,
            this,
            this.getString(R.string.snack_ads_not_available),
            remoteConfig.abTests.freeSubGroup.value,
        ))
    }

    /**
     * The result does not come back here. The view model publishes it through
     * showNonDefaultStartScreenCommand, which subscribeUi observes.
     */
    private fun checkNonDefaultScreen() = lifecycleScope.launch {
        viewModel.checkToShowNonDefaultScreen()
    }

    private fun handleContinueListening() {
        // Posted to the root view so it runs after the current layout pass and reads the mode set
        // by the destination listener. If audio plays with the player hidden outside Text, Search
        // and Gifts, Player.show is called with show=false and mini=true. Otherwise the continue
        // prompt is checked, unless the last show auto-started in full screen.
        binding.rootView.post {
            val isPlaying = playbackViewModel.isPlaying()
            val isTextMode = viewModel.currentMode.value == LayoutMode.Text
            val isSearchMode = viewModel.currentMode.value == MainActivity.LayoutMode.Search
            val isGift = viewModel.currentMode.value == LayoutMode.Gifts
            if (isPlaying && player.isHidden() && (isTextMode.not()) && (isSearchMode.not()) && isGift.not()) {
                player.show("miniplayer", false, playbackViewModel.bookId, 0, true, false, false)
            } else if (!player.isAutoStartedInFullscreen()) {
                checkAndShowContinueListening()
            }
        }
    }

    // Grants a compensation time reward if the pending ad reward is still unclaimed after a delay
    private fun setPendingAdRewardTimer() {
        // A pending id above 0 marks an ad reward that has not been confirmed. After 30 s, and
        // only once resumed, compensation is given if the id is unchanged and the balance has not
        // grown. Balance 120 at resume and 120 after 30 s: compensated. 180 after 30 s: no
        // compensation. A snapshot of -1 always passes the balance test.
        val rewardId = appStorage.pendingAdTimeRewardId
        val balance = viewModel.time
        if (rewardId > 0 && !ads.adShowStatusFlow.value) {
            lifecycleScope.launch {
                delay(30000L)
                withResumed {
                    if (rewardId == appStorage.pendingAdTimeRewardId && (
                                balance == -1L || balance >= viewModel.time)
                    ) {
                        appStorage.pendingAdTimeRewardId = 0
                        val timeReward = timeBalanceManager.giveFreeTimeReward()
                        analytics.log(
                            AnalyticsEvent.TimeEarnFinished(
                                "ads_failed_compensation",
                                null,
                                paywallFirst = false,
                                true,
                                purchase = false,
                                "home",
                                timeReward
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Despite its name, isTextMode is true for every mode except Default and BookPage, so the
     * prompt appears only on those screens and only when the player is hidden. A last action from
     * text shows the mini bookmark. Otherwise the player is called with show=false, mini=true,
     * continueMode=true and autoStart=false.
     */
    private fun checkAndShowContinueListening() = lifecycleScope.launch {
        val data = viewModel.loadContinueData()
        data?.let {
            val isTextMode =
                layoutModeSwitcher.currentMode != LayoutMode.Default && layoutModeSwitcher.currentMode != LayoutMode.BookPage
            if (player.isHidden() and isTextMode.not()) {
                if (data.lastActionFromText) {
                    miniBookmark.target.setBookId(data.bookId)
                    miniBookmark.show()
                } else {
                    player.show("miniplayer", false, it.bookId, 0, true, true, false)
                }
            }
        }
    }


    private fun checkRewardFbFollow() {
        // Only non-premium users in the GiftsEnabled group are checked. An unknown premium value
        // (null) counts as not premium.
        if (viewModel.isPremium().value != true && remoteConfig.abTests.freeGiftsGroup.value == FreeGiftsGroup.GiftsEnabled)
            giftControlViewModel.checkRewardFbFollow()
    }
    private fun getStatusParentModeForAnalytics() : String {
        return if (appStorage.passwordParentMode.isNullOrEmpty())
            "off" else "on"
    }

    /**
     * onShown sets the shown flag, so later calls to checkFeedbackContentHint dismiss the hint
     * instead of showing it again.
     */
    private fun createFeedbackContentHint(root: ActivityMainBinding) : FlingSnackpub =
        createFeedbackContentSnackPub(this, root.bottomControlsSheet.miniPlayerFragment).apply {
            onShown {
                appStorage.audioMiniPlayerFeedbackContentHintShown = true
            }
        }

    /**
     * Logs at most once per 24 h (1000 × 60 × 60 × 24 = 86,400,000 ms) and only if the back stack
     * holds the text-book destination. A stored time of 0 counts as never sent, so the first call
     * logs and stores the current time.
     */
    private fun sendEventOpenMultipleReaders() {
        val inStackIds = navController.currentBackStack.value.map { it.destination.id }
        val lastSentEventOpenMultipleReaders = appStorage.lastSentEventOpenMultipleReaders
        val isTimeLowerThanOneDay = lastSentEventOpenMultipleReaders > 0 &&
                lastSentEventOpenMultipleReaders + (1000L * 60 * 60 * 24) > System.currentTimeMillis()
        if (inStackIds.contains(R.id.nav_text_book) && !isTimeLowerThanOneDay) {
            appStorage.lastSentEventOpenMultipleReaders = System.currentTimeMillis()
            analytics.log(AnalyticsEvent.ReaderMultipleReadersViewed())
        }
    }
    /**
     * Deferred until resumed, so the anchor is attached and the hint shown only while the activity
     * is in the foreground.
     */
    fun checkFeedbackContentHint(anchorView: View?) {
        lifecycleScope.launch {
            withResumed {
                // Falls back to the mini player when no anchor is given
                hintFeedbackContent?.setAnchorView(anchorView ?: binding.bottomControlsSheet.miniPlayerFragment)

                if (!appStorage.audioMiniPlayerFeedbackContentHintShown) {
                    analytics.reportEvent("Popup_Leave_Feedback_Viewed")
                    hintFeedbackContent?.show()
                } else {
                    hintFeedbackContent?.dismiss()
                }
            }
        }
    }
    /**
     * Waits until resumed, then offers the dialog only if the view model's date check passes and
     * the converted balance is below 30.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NoAdsForLongTimeEvent) {
        lifecycleScope.launch {
            withResumed {
                if (viewModel.checkDateForGetMinsWithoutDate() && timeBalanceManager.balanceSeconds.toTime() < 30) {
                    val fragment = NoAdsRewardDialog.newInstance(30)
                    fragment.showSingle(supportFragmentManager, "No Ads Reward")
                }
            }
        }
    }
    /**
     * The fromActivity flag stops this handler from reacting to its own repost. Only events from
     * elsewhere repost a marked copy for other subscribers and open the discount paywall.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        if (!event.fromActivity) {
            EventBus.getDefault().post(DiscountStartEvent(true, "", true))
            val fragment = CombinedPaywallWithDiscount.newInstance(event.source)
            fragment.showSingle(supportFragmentManager, "paywall")
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FragmentCommandEvent) {
        lifecycleScope.launch {
            withResumed {
                event.run(supportFragmentManager)
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainActivityCommandEvent) {
        lifecycleScope.launch {
            withResumed {
                event.run(this@MainActivity)
            }
        }
    }

    /**
     * Lets outside callers avoid reading binding after an onboarding redirect, when onCreate
     * returned before initUi.
     */
    fun isBindingInitialized() = ::binding.isInitialized

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaywallOfferEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdWatchEvent) {
        if (event.completed) {
            event.playerWasPaused
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEpisodeFinishedEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEpisodeForChatFinishedEvent) {
    }

    /**
     * Leaving within episodes 0–4 with progress below 0.9 opens the recommendation dialog, and its
     * dismissal refreshes the gift snackbar. Episode 2 at 0.95 matches neither branch. Episode 6,
     * book not bought, user not premium hands the leave to the gift view model. A leave from text
     * also shows the bookmark if hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LeaveBookEvent) {
        if (event.episodeIndex in 0..4 && event.progress < 0.9f) {
            RecommendationBookNotFitDialog.newInstance(event.bookId).withOneShotDismissEventListener(
                supportFragmentManager,
                key = "book_recommendation_dismissed",
                listenerLifecycleOwner = this@MainActivity
            ) { _, _ ->
                updateGiftSnackbar(giftManager.getUnreceivedBonus())
            }.showSingle(supportFragmentManager, "RecNotFitDialog")
        } else {
            if (event.episodeIndex > 4 && !event.bookIsBought && viewModel.isPremium().value != true) {
                giftControlViewModel.onLeaveBook(event.fromText, event.bookId)
            }
        }

        if (event.fromText && miniBookmark.target.isHidden()) {
            miniBookmark.target.setBookId(event.bookId)
            miniBookmark.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainLayoutCommandEvent) {
        // Uses withCreated, not withResumed, so layout commands apply as soon as the activity
        // exists, even while it is in the background.
        lifecycleScope.launch {
            withCreated {
                event.run(layoutModeSwitcher)
            }
        }
    }

    /**
     * An inner class, so it reaches the activity's binding, view models and mini bookmark
     * directly, while keeping the flags that show and forceHideState depend on.
     */
    inner class Player(private val playerUi: BottomSheetPlayerController) {

        /**
         * Set on every show call; handleContinueListening reads it so an auto-started full-screen
         * player is not followed by the continue prompt.
         */
        private var autoStartedInFullscreen = false
        /**
         * Set when forceHideState hides the mini player. While it is true, mini-only show requests
         * do not reach playerUi.
         */
        private var forcedHiddenMiniPlayer = false

        /**
         * Example: onBackPressed calls show(source=miniplayer, mini=true). With no bookId, no
         * playback starts; the bookmark hides; if not force-hidden, playerUi.show(true, true) is
         * posted; autoStartedInFullscreen becomes false. A full show (show=true, mini=false)
         * removes the gift snackbar at once and again inside the post.
         */
        fun show(
            source: String,
            show: Boolean = true,
            bookId: String? = null,
            chapterIndex: Int = -1,
            mini: Boolean = false,
            continueMode: Boolean = false,
            autoStart: Boolean = true,
            fromStart: Boolean = true,
            isChapterDownloaded: Boolean? = null,
            chapterProgress: Float? = null
        ) {
            if (show && !mini) {
                hideClaimGiftSnackbar()
            }

            bookId?.let { playbackViewModel.playBook(source, it, chapterIndex, continueMode, autoStart, fromStart, isChapterDownloaded, chapterProgress) }
            if (show) {
                miniBookmark.hide()
            }
            if (!mini || !forcedHiddenMiniPlayer) {
                // Posted so the bottom sheet changes after the current frame. The snackbar is
                // removed inside the same post because a delayed show may have re-added it.
                binding.root.post {
                    hideClaimGiftSnackbar()
                    playerUi.show(show, mini)
                }
            }
            // Example: autoStart=true, show=true, mini=false sets the flag to true; any mini or
            // hidden call resets it to false.
            autoStartedInFullscreen = autoStart && show && !mini
            // Refreshed after every show because whether the player is mini or full screen decides
            // whether the claim snackbar may appear.
            binding.updateGifts(giftManager.getUnreceivedBonus())
        }

        fun hide(onHide: (() -> Unit) = {}) {
            playerUi.hide(onHide)
        }

        fun hideAndKeepPlaying() {
            playerUi.hideAndKeepPlaying()
        }

        fun stop() {
            playbackViewModel.stop()
        }

        /**
         * Hides the UI before stopping, then releases the playback session through the view model.
         */
        fun shutDown() {
            hide()
            stop()
            playbackViewModel.shutDown()
        }

        fun isHidden() = playerUi.isHidden()

        fun minimize() {
            // The analytics source is switched before collapsing, so events from the collapse are
            // attributed to the mini player.
            playbackViewModel.changeAnalyticsSource(true)
            playerUi.minimize()
        }

        fun isMiniPlayer() = playerUi.isMiniPlayer()

        fun isAutoStartedInFullscreen() = autoStartedInFullscreen

        fun updateBottomUiOffset(offset: Int) = playerUi.updateBottomOffset(offset)

        /**
         * прячет плеер, если сейчас он в мини режиме
         */
        fun forceHideState(hide: Boolean) {
            // With hide=true, only a visible mini player is hidden and flagged; a full or hidden
            // player is left alone. With hide=false, the mini player is shown again only if this
            // method hid it earlier.
            if (hide && !isHidden() && isMiniPlayer()) {
                playerUi.hideAndKeepPlaying()
                forcedHiddenMiniPlayer = true
            } else if (forcedHiddenMiniPlayer && !hide) {
                playerUi.show(mini = true)
            }
        }
    }

    /**
     * Its currentMode copy sits next to the one held by the view model.
     * checkAndShowContinueListening reads this copy and handleContinueListening reads the view
     * model's, so setMainLayoutMode updates both.
     */
    inner class LayoutModeSwitcher {
        var currentMode: LayoutMode = LayoutMode.Default
            private set

        /**
         * A mode equal to the current one is ignored, so repeated destination callbacks do not
         * rerun the switch steps or stop playback twice.
         */
        fun setMainLayoutMode(mode: LayoutMode) {
            if (mode != currentMode) {
                currentMode = mode
                viewModel.changeCurrentMode(mode)
                when (mode) {
                    LayoutMode.Text -> switchToText()
                    LayoutMode.Gifts -> switchToGifts()
                    LayoutMode.Chat -> switchToChat()
                    LayoutMode.Watch -> switchToWatch()
                    LayoutMode.BookPage -> switchToBookPage()
                    LayoutMode.Search -> switchToSearch()
                    LayoutMode.Default -> restoreDefault()
                }
            }
        }

        /**
         * Text ends audio completely: the stop is logged only if playing, then playback is
         * stopped, hidden and shut down. The nav bar is removed with GONE so the reader gets the
         * full height.
         */
        private fun switchToText() {
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    playbackViewModel.logPlaybackStoppedBy(LayoutMode.Text)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            hideClaimGiftSnackbar()
            player.stop()
            player.hide()
            binding.navView.hideWithAlpha(View.GONE)
            playbackViewModel.shutDown()
        }

        /**
         * Gifts keeps audio running behind a hidden player and keeps the nav bar visible.
         */
        private fun switchToGifts() {
            furryOverlays.forceHide()
            binding.navView.showWithAlpha()
            miniBookmark.forceHideState()
            player.hideAndKeepPlaying()
        }

        /**
         * Chat stops and hides playback like Text, but leaves the nav bar and the playback session
         * as they are.
         */
        private fun switchToChat() {
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    playbackViewModel.logPlaybackStoppedBy(LayoutMode.Chat)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            player.stop()
            player.hide()
        }

        private fun switchToWatch() {
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    playbackViewModel.logPlaybackStoppedBy(LayoutMode.Watch)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            player.stop()
            player.hide()
        }

        /**
         * Restores the bookmark and the nav bar and checks the continue prompt. Unlike Default,
         * overlays stay force-hidden.
         */
        private fun switchToBookPage() {
            furryOverlays.forceHide()
            miniBookmark.restoreState()
            binding.navView.showWithAlpha()
            handleContinueListening()
        }

        /**
         * Search hides the nav bar with GONE but keeps audio playing behind a hidden player.
         */
        private fun switchToSearch() {
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            hideClaimGiftSnackbar()
            binding.navView.hideWithAlpha(View.GONE)
            player.hideAndKeepPlaying()
        }

        /**
         * Brings back everything the other modes suspended. onAppActivated is delayed by 300 ms.
         */
        private fun restoreDefault() {
            furryOverlays.restoreState()
            miniBookmark.restoreState()
            binding.navView.showWithAlpha()
            handleContinueListening()
            binding.navView.postDelayed({ viewModel.onAppActivated() }, 300)
        }

        fun forceFurryHide(hide: Boolean) {
            if (hide) furryOverlays.forceHide() else furryOverlays.restoreState()
        }

        /**
         * Forwards to Player.forceHideState, so the mini player is restored only if that method
         * hid it. The bookmark is suspended or restored along with it.
         */
        fun forceMiniPlayerHide(hide: Boolean) {
            player.forceHideState(hide)
            if (hide) miniBookmark.forceHideState() else miniBookmark.restoreState()
        }
    }
}
