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

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

  companion object {
    /**
     * Lives on the class, not the instance, so it survives activity recreation and is shared by
     * every MainActivity in the process; it resets only when the process restarts.
     */
    private var sessionStartedReported: Boolean = false
  }

  /**
   * Created on first access and kept across configuration changes, unlike the plain fields of this
   * activity.
   */
  val viewModel: MainActivityViewModel by viewModels()

  val playbackViewModel: AudioPlaybackViewModel by viewModels()

  internal val giftControlViewModel: GiftControlViewModel by viewModels()

  lateinit var binding: ActivityMainBinding

  lateinit var player: Player

  lateinit var miniBookmark: ShowHideProxy<MiniBookmarkController>

  var onesignalNotificationClickListener: INotificationClickListener? = null

  var adBinding: WidgetBottomUniversalAdBannerBinding? = null

  internal var hintFeedbackContent: FlingSnackpub? = null

  private var isRedesignV1Enabled = false

  private var timer: Timer? = null

  /**
   * Deferred because the lookup needs the inflated layout; reading this before the content view
   * holding nav_host_fragment_activity_main is set throws.
   */
  val navController: NavController by lazy { findNavController(R.id.nav_host_fragment_activity_main) }

  /**
   * Bottom padding of the content; starts at the default content bottom padding.
   */
  val contentBottomInset: MutableStateFlow<Int> by lazy {
    // Read lazily because resources are unavailable while the activity is still being constructed.
    val default = resources.getDimensionPixelSize(R.dimen.default_content_bottom_padding)

    MutableStateFlow(default)
  }

  private var referrerClient: InstallReferrerClient? = null

  @Inject
  lateinit var appStorage: AppLocalStorage

  @Inject
  lateinit var billing: FlingBillingService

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

  @Inject
  lateinit var dialogTracker: DialogTracker

  private val deepLinkMatcher = FlingDeepLinkMatcher("deeplinks.example", FlingDeepLinkConfig.create(this))

  internal val layoutModeSwitcher = LayoutModeSwitcher()

  val balanceWithAdsModel: FreeBalanceWithAdsViewModel by viewModels()

  /**
   * Same timing as deepLinkMatcher: gets the activity before onCreate has run.
   */
  internal val furryOverlays = MainActivityOverlays(this)
}
