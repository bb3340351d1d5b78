package com.valdarix.fling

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
import com.valdarix.fling.deeplink.FlingDeepLinkMatcher
import com.valdarix.fling.deeplink.reportEventDeeplinkOpened
import com.valdarix.fling.domain.data.AppLocalStorage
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
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Timer

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var appStorage: AppLocalStorage
    private var isRedesignV1Enabled = false
    private var timer: Timer? = null
    private val deepLinkMatcher = FlingDeepLinkMatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        fixAppcompatLibCrash()

        val light = resources.getColor(R.color.primaryLight)
        val dark = resources.getColor(R.color.primaryDark)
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

        // The navigation bar gets the light style for the listed app types and the dark style for
        // the rest. There is no else branch, so a new AppType must go into one of the branches or
        // this stops compiling.
        enableEdgeToEdge(navigationBarStyle = systemBarStyle)
        super.onCreate(savedInstanceState)

        isRedesignV1Enabled = remoteConfig.abTests.redesignV1Group.value
        // This runs before the onboarding gate, so deep-link values are written to storage even
        // when the activity finishes below. The deep-link action itself waits for RESUMED, which a
        // finished activity never reaches, so it is dropped.
        intent?.let {
            checkActivityIntent(it)
        }

        analytics.analytics.setUiLanguage(resources.getString(R.string.language_code))
        analytics.log(
            AnalyticsEvent.AppOpened(
                getStatusParentModeForAnalytics()
            )
        )

        if (!appStorage.onBoardingFinished) {
            startActivity(Intent(this, OnBoardingActivity::class.java))
            finish()
            return
        }

        checkEnableParentModeUserProperty()

        val hasAppUpdatePopup = showAppUpdatePopupIfNeeded(remoteConfig)
        val hasBadAdsPopup = showBadAdsPopupIfNeeded(viewModel.checkBadAds())

        onActivityLaunched()
        initComponents()
        initUi()
        subscribeUi()
        giftManager.startCheckDate()
        inviteManager.checkInviteLinks(intent)

        requestAndSetupPushNotifications()
        EventBus.getDefault().register(this)

        // The start-screen redirect is skipped when either popup is shown, so the two don't
        // compete on the first screen.
        if (!hasAppUpdatePopup && !hasBadAdsPopup) {
            checkNonDefaultScreen()
        }

        remoteConfig.abTests.onMainActivityCreated(this)
        theoremreachSurveyManager.initTheoremreach(this)
        dtOfferWallManager.initOfferWall(this)
        viewModel.checkRewardsDTOfferWall()

        // The callbacks are recursive, so dialogs shown from child fragment managers are tracked
        // too. onDestroy clears and unregisters them.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            dialogTracker,
            /* recursive = */ true
        )

        WebViewWarmUp.schedule(this)
    }

    override fun attachBaseContext(newBase: Context) {
        ContextWrapper.wrap(newBase.applicationContext)
        // The base context is replaced by one whose locale LocaleService sets, so
        // R.string.language_code in onCreate is read in that locale.
        super.attachBaseContext(LocaleService.updateBaseContextLocale(newBase))
    }

    private fun fixAppcompatLibCrash() {
        // Keeps the decor view fully visible
        window.decorView.apply {
            alpha = 1f
        }
    }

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
     * When the player is full screen, back only collapses it to the mini player and consumes the
     * event.
     */
    override fun onBackPressed() {
        if (!player.isHidden() && !player.isMiniPLayer()) {
            player.show(tag = "miniplayer", animate = true)
            return
        }

        // The nav host must be in the layout, or this throws. Only its first child fragment is
        // notified, and default back handling still runs afterwards.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        navHost.childFragmentManager.fragments.getOrNull(0)?.run {
            (this as? OnBackPressedFragment)?.onBackPressed()
        }
        super.onBackPressed()
    }

    private fun checkActivityIntent(intent: Intent) {
        intent.data?.also { deeplink ->
            Log.d("FlingDeepLink", "main activity $deeplink")
            // The checks are independent, not else-if, so one URI can match several of them. A
            // web2web match overwrites the book stored by promoBook.
            if (deeplink.host.toString() == "promoBook") {
                appStorage.web2AppBook = intent.data?.lastPathSegment.toString()
                appStorage.web2AppDetails = intent.data.toString()
            }

            if (deeplink.pathSegments.firstOrNull() == "web2wave") {
                // getQueryParameter gives null when the parameter is absent, so a missing value
                // clears the stored one.
                appStorage.web2WaveUserId = deeplink.getQueryParameter("user_id")
                viewModel.updateWeb2WaveUserId()
            }

            if (deeplink.pathSegments.firstOrNull() == "web2web") {
                appStorage.web2webCustomToken = deeplink.getQueryParameter("custom_token")
                appStorage.web2AppBook = deeplink.getQueryParameter("book_id")
                appStorage.web2AppDetails = intent.data.toString()
            }

            // Every URI that has data goes to both the matcher and Adjust, after the values above
            // are stored.
            handleDeepLink(deeplink)
            Adjust.processDeeplink(AdjustDeeplink(intent.data), applicationContext)

        }
        // The welcome-back dialog appears only when "newUser" is explicitly false. A missing extra
        // defaults to true. This also runs for every intent passed to onNewIntent.
        if (!checkNewUser(intent)) {
            WelcomeBackDialog().showSingle(supportFragmentManager, "Welcome back")
        }
    }

    private fun checkNewUser(intent: Intent): Boolean {
        return intent.getBooleanExtra("newUser", true)
    }

    fun disableScreenShot(isSecure: Boolean) {
        if (isSecure)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun handleDeepLink(deeplink: Uri) {
        // A null result means no matching action, and then no analytics event is sent.
        val deeplinkRunnable = deepLinkMatcher.matchDeepLinkToAction(deeplink, this)

        if (deeplinkRunnable != null) {
            lifecycleScope.launch {
                // If the activity is not resumed, the action waits until it is. If the activity is
                // destroyed first, the scope is cancelled and the action never runs.
                lifecycle.withResumed {
                    analytics.reportEventDeeplinkOpened(deeplink)
                    deeplinkRunnable.run()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The PIN check reads launchCount before this start's increment. Every onStart counts,
        // including returns from the background.
        checkAndShowPinCodeScreen()
        appStorage.incrementLaunchCount()
        appStorage.incrementInstallTime()
        userSessionRecorder.onActivityStarted()
    }

    override fun onResume() {
        super.onResume()
        adLoadMonitor.startMonitor("home")
        billing.restorePurchases()
        handleContinueListening()
        handleAppReview()
        setPedingAdRewardTimer()
        checkRewardFbFollow()
        adsPlusManager.checkCancelTimer()
        theoremreachSurveyManager.onResumeSurvey(this)
    }

    override fun onPause() {
        // Pausing sets the flag so the next onStart can ask for the PIN again.
        setVisiblePinCodeScreen()
        theoremreachSurveyManager.onPauseSurvey()
        timeBalanceManager.onPause()
        super.onPause()
    }

    override fun onStop() {
        Log.d("MarketingActivationAnalytics", "onStop $isDestroyed $isFinishing")
        marketingActivationAnalytics.onAppSessionEnded()
        userSessionRecorder.onActivityStopped()
        super.onStop()
    }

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

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkActivityIntent(intent)
    }

    fun navigateToNonDefaultStartScreen(command: MainActivityCommandEvent) {
        // No command is posted when the activity was opened with a URI, because the deep link
        // takes the start screen.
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

    private fun checkEnableParentModeUserProperty() {
        // A null or empty password counts as parent mode disabled.
        val isParentModeEnable = appStorage.passwordParentMode?.let { pass ->
            pass.isNotEmpty()
        } ?: false
        analytics.setUserPropertyParentMode(isParentModeEnable)
    }

    private fun checkShowAndEndingAd(): Boolean {
        // This is false while an ad is on screen or when rewarded status is false, so the PIN
        // screen is not opened over a running ad.
        return !ads.adShowStatusFlow.value
                && (ads.rewardedStatusFlow.value == null
                || ads.rewardedStatusFlow.value == true)
    }

    private fun initComponents() {
        billing.connect()
        ads.attachActivity(this)
        // build may return null, and then no watcher is started.
        AnrWatcher.build(this)?.start()
    }

    fun showDialogAfterWheel(fragmentManager: FragmentManager) {
        // The recommendations are shown only when onSecondAppLaunch returns null.
        appReviewManager.onSecondAppLaunch()?.let {
            showAppReviewAfterWheel(it, fragmentManager)
        } ?: run {
            showSplashRecommendations(fragmentManager)
        }
    }

}
