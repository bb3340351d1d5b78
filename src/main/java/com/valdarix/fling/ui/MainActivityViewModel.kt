package com.valdarix.fling.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.MainActivity
import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.usecase.OfferingsUseCase
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.feature.billing.RevenueCatRepository
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager
import com.valdarix.fling.feature.text_books.BannerAppearance
import com.valdarix.fling.feature.wheel.ui.WheelDialog
import com.valdarix.fling.feature.xdaydiscount.FurryButtonState
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.AuthUser
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.utils.msToTimeString
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** The book to offer for continuing, and whether the user last used it in the reader. */
data class ContinueData(val bookId: String, val lastActionFromText: Boolean)

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val appStorage: AppLocalStorage,
    private val billing: FlingBillingService,
    authRepo: AuthRepo,
    private val bookmarkRepo: FlingBookmarkRepo,
    private val remoteConfig: FlingRemoteConfig,
    private val timeBalanceManager: FlingTimeBalanceManager,
    private val revenueCatRepository: RevenueCatRepository,
    private val dtOfferWallManager: DtOfferWallManager,
    val offeringsUseCase: OfferingsUseCase,
) : ViewModel() {

    // --- premium, sign-in ---

    private val premium: LiveData<Boolean> = billing.isPremium.toLiveData(viewModelScope)

    /** Always the same instance, so observers can be removed from it. */
    fun isPremium(): LiveData<Boolean> = premium

    val premiumProduct = billing.premiumProduct.toLiveData(viewModelScope)

    /** Ad-free users get no banner. */
    val removeBanner: LiveData<Boolean> = billing.isPremium.toLiveData(viewModelScope)

    val isTrialUsed: Boolean
        get() = billing.isTrialUsed

    /** Null while nobody is signed in. */
    val authState: LiveData<AuthUser?> = authRepo.authUserState.toLiveData(viewModelScope)

    // --- layout mode and banner ---

    private val _currentMode = MutableLiveData(MainActivity.LayoutMode.Default)
    val currentMode: LiveData<MainActivity.LayoutMode> = _currentMode

    private val _bannerAppearance = MutableLiveData<BannerAppearance?>(BannerAppearance.Default)

    /** The reader's colours in Text mode, the app's elsewhere. */
    val bannerAppearance: LiveData<BannerAppearance?> = _bannerAppearance

    fun changeCurrentMode(mode: MainActivity.LayoutMode) {
        _currentMode.value = mode
        _bannerAppearance.value = when {
            mode != MainActivity.LayoutMode.Text -> BannerAppearance.Default
            appStorage.readerInverted -> BannerAppearance.ReaderInverted
            else -> BannerAppearance.ReaderDefault
        }
    }

    // --- network ---

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    private val _isNetworkConnected = MutableLiveData(isConnectedNow())
    val isNetworkConnected: LiveData<Boolean> = _isNetworkConnected

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _isNetworkConnected.postValue(true)
        }

        override fun onLost(network: Network) {
            _isNetworkConnected.postValue(false)
        }
    }

    @Suppress("DEPRECATION")
    private fun isConnectedNow(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    // --- errors and the start-screen command ---

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun setError(value: String?) {
        _error.value = value
    }

    private val _showNonDefaultStartScreenCommand = MutableLiveData<MainActivityCommandEvent?>()
    val showNonDefaultStartScreenCommand: LiveData<MainActivityCommandEvent?> = _showNonDefaultStartScreenCommand

    fun clearShowNonDefaultScreenCommand() {
        _showNonDefaultStartScreenCommand.value = null
    }

    /** The wheel opens by itself only for users without premium. */
    val canOpenWheelAfterLaunch: Boolean
        get() = !billing.isPremium.value

    /**
     * From the second launch on, once a day, users without premium start on the wheel (posted as a
     * command that MainActivity runs when resumed).
     */
    suspend fun checkToShowNonDefaultScreen() {
        if (billing.isPremium.value || appStorage.launchCount < 1) return
        val now = System.currentTimeMillis()
        if (isSameDay(appStorage.lastLaunchWheelTime, now)) return
        appStorage.lastLaunchWheelTime = now
        _showNonDefaultStartScreenCommand.value = MainActivityCommandEvent { activity ->
            WheelDialog.newInstance(screenSource = "launch").showSingle(activity.supportFragmentManager, "Wheel")
        }
    }

    private val launchCountAtStart = appStorage.launchCount

    /** "launch" for this activity's first start, "background" when the user comes back to it. */
    val whereAppLaunched: String
        get() = if (appStorage.launchCount > launchCountAtStart) "background" else "launch"

    // --- dialogs and hints at start ---

    fun shouldShowSplashRecommendation(): Boolean =
        System.currentTimeMillis() - appStorage.splashRecommendationShownTime >= DAY_MS

    fun updateSplashRecommendationShownTime() {
        appStorage.splashRecommendationShownTime = System.currentTimeMillis()
    }

    /** The short-stories tab shows only for the Enabled group, and its hint only once. */
    fun shouldShowShortStoriesHint(): Boolean =
        !appStorage.shortStoriesHintShown &&
            remoteConfig.abTests.shortStoriesGroup.value == ShortStoriesGroup.Enabled

    fun setShortStoriesHintShown() {
        appStorage.shortStoriesHintShown = true
    }

    /** Whether ads misbehaved for a user who sees ads; the popup then clears the report. */
    fun checkBadAds(): Boolean = appStorage.badAdsReported && !billing.isPremium.value

    fun checkRewardsDTOfferWall() {
        dtOfferWallManager.checkRewards()
    }

    /** Logs the billing account in as the web user of the last web2wave link, which restores web purchases. */
    fun updateWeb2WaveUserId() {
        val userId = appStorage.web2WaveUserId ?: return
        viewModelScope.launch {
            revenueCatRepository.logIn(userId) {
                onSuccess { _, _ -> billing.restorePurchases() }
                onError { error -> viewModelScope.launch { setError(error.message) } }
            }
        }
    }

    /** The free minutes for going without ads are offered once a day, to users without premium. */
    fun checkDateForGetMinsWithoutDate(): Boolean =
        !billing.isPremium.value && !isSameDay(appStorage.noAdsRewardTime, System.currentTimeMillis())

    // --- time balance ---

    /** The time balance in seconds. */
    val time: Long
        get() = timeBalanceManager.balanceSeconds

    /** Seconds one watched ad adds to the balance. */
    val timeRewardSec: Long
        get() = timeBalanceManager.adRewardSeconds

    // --- continue listening ---

    /** The last played book, unless it is finished; null when there is none. */
    suspend fun loadContinueData(): ContinueData? {
        val bookId = appStorage.continueListeningBookId ?: return null
        val bookmark = withTimeoutOrNull(LOAD_TIMEOUT_MS) { bookmarkRepo.getBookmarkFlow(bookId).first() }
        if (bookmark?.completed == true) return null
        return ContinueData(bookId, lastActionFromText = bookmark?.lastActiveFrom == "text")
    }

    // --- wheel discount (a wheel prize, kept in AppLocalStorage) ---

    private val _isDiscountEnable = MutableLiveData(appStorage.isDiscountActive())
    val isDiscountEnable: LiveData<Boolean> = _isDiscountEnable

    private val _formattedTimeWheel = MutableLiveData<String?>()

    /** The discount's remaining time; set only while a discount runs (and "00:00:00" when it ends). */
    val formattedTimeWheel: LiveData<String?> = _formattedTimeWheel

    private var discountTimer: Job? = null

    /** Ticks the discount's countdown once a second until it ends. */
    fun checkTimerWheelPrizeDiscount() {
        discountTimer?.cancel()
        if (!appStorage.isDiscountActive()) {
            if (_isDiscountEnable.value == true) _isDiscountEnable.value = false
            return
        }
        discountTimer = viewModelScope.launch {
            while (true) {
                val left = appStorage.discountEndTime - System.currentTimeMillis()
                val active = appStorage.discountOfferType != null && left > 0
                _formattedTimeWheel.value = msToTimeString(left)
                if (_isDiscountEnable.value != active) _isDiscountEnable.value = active
                if (!active) break
                delay(1000L)
            }
        }
    }

    private val wheelVisible: LiveData<Boolean> = billing.isPremium.map { !it }.toLiveData(viewModelScope, !billing.isPremium.value)

    fun isFurryWheelVisible(): LiveData<Boolean> = wheelVisible

    fun getActiveDiscountOfferType(): String? = appStorage.discountOfferType.takeIf { appStorage.isDiscountActive() }

    fun isDiscount(): Boolean = appStorage.isDiscountActive()

    /** The running offer is the discount: its remaining time in ms. */
    val offerTimeLeft: Long
        get() = (appStorage.discountEndTime - System.currentTimeMillis()).coerceAtLeast(0L)

    fun isOfferStarted(): Boolean = appStorage.discountOfferType != null && appStorage.discountEndTime > 0L

    fun isOfferEnded(): Boolean = appStorage.discountEndTime <= System.currentTimeMillis()

    private val crystalsActive: LiveData<Boolean> = billing.isPremium
        .map { isPremium -> !isPremium && remoteConfig.abTests.freeGiftsGroup.value == FreeGiftsGroup.GiftsEnabled }
        .toLiveData(viewModelScope, false)

    fun isFurryCrystalsActive(): LiveData<Boolean> = crystalsActive

    // --- X-day discount: for users without premium, on day XDAY_DISCOUNT_DAY after the first launch ---

    private val xdayDiscount = MutableLiveData<FurryButtonState>()

    fun isFurryXdayDiscountVisible(): LiveData<FurryButtonState> = xdayDiscount

    private var xdayDiscountJob: Job? = null

    private fun watchXdayDiscount() {
        xdayDiscountJob?.cancel()
        xdayDiscountJob = viewModelScope.launch {
            billing.isPremium.collectLatest { isPremium ->
                while (true) {
                    val now = System.currentTimeMillis()
                    val window = xdayDiscountWindow()
                    val visible = !isPremium && window != null && now in window
                    xdayDiscount.value = FurryButtonState(
                        isVisible = visible,
                        timeMs = if (visible) window.last + 1 - now else 0L
                    )
                    // Wakes up when the window opens or closes.
                    val next = when {
                        window == null || isPremium -> break
                        now < window.first -> window.first
                        now <= window.last -> window.last + 1
                        else -> break
                    }
                    delay(next - now)
                }
            }
        }
    }

    private fun xdayDiscountWindow(): LongRange? {
        val first = appStorage.firstAppLaunchDate ?: return null
        val start = Calendar.getInstance().apply {
            time = first
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_YEAR, XDAY_DISCOUNT_DAY)
        }.timeInMillis
        return start until start + DAY_MS
    }

    // --- A/B groups for new users (their first week) ---

    val newUserWeeklyGiftIsEnabled: StateFlow<Boolean?> = remoteConfig.abTests.newUserWeeklyGiftGroup
        .map { group -> group?.let { it && isFirstWeek() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val newUserTransferToHomeScreenIsEnabled: StateFlow<Boolean?> = remoteConfig.abTests.newUserTransferToHomeScreenGroup
        .map { group -> group?.let { it && isFirstWeek() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private fun isFirstWeek(): Boolean {
        val first = appStorage.firstAppLaunchDate ?: return true
        return System.currentTimeMillis() - first.time < 7 * DAY_MS
    }

    /** The main screen is back in its default mode: the offer timers are brought up to date. */
    fun onAppActivated() {
        checkTimerWheelPrizeDiscount()
        watchXdayDiscount()
    }

    init {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        watchXdayDiscount()
        // A discount won on the wheel starts the wheel button's countdown at once.
        viewModelScope.launch { appStorage.discountChanges.collect { checkTimerWheelPrizeDiscount() } }
    }

    override fun onCleared() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onCleared()
    }

    private fun isSameDay(timeA: Long, timeB: Long): Boolean {
        if (timeA <= 0L || timeB <= 0L) return false
        val a = Calendar.getInstance().apply { timeInMillis = timeA }
        val b = Calendar.getInstance().apply { timeInMillis = timeB }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    private companion object {
        const val DAY_MS = 24L * 60 * 60 * 1000
        const val LOAD_TIMEOUT_MS = 5_000L
        const val XDAY_DISCOUNT_DAY = 3
    }
}
