package com.valdarix.fling.domain.data

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The app's own key-value state, kept in the SharedPreferences it is given. */
class AppLocalStorage(private val prefs: SharedPreferences) {

    var marketingSessionCount: Int
        get() = prefs.getInt("marketingSessionCount", 0)
        set(value) = prefs.edit { putInt("marketingSessionCount", value) }

    var marketingTimeSpentD0Sec: Long
        get() = prefs.getLong("marketingTimeSpentD0Sec", 0L)
        set(value) = prefs.edit { putLong("marketingTimeSpentD0Sec", value) }

    // The device's anonymous user (AuthRepo): its id and when it was first signed in (ms)
    var authUserId: String?
        get() = prefs.getString("authUserId", null)
        set(value) = prefs.edit { putString("authUserId", value) }

    var authUserCreationTimestamp: Long
        get() = prefs.getLong("authUserCreationTimestamp", 0L)
        set(value) = prefs.edit { putLong("authUserCreationTimestamp", value) }

    // Highest revenue of the user's purchases; -1.0 while unknown (paywall A/B requirements)
    var maxRevenue: Double
        get() = prefs.getString("maxRevenue", null)?.toDoubleOrNull() ?: -1.0
        set(value) = prefs.edit { putString("maxRevenue", value.toString()) }

    // Daily gifts (GiftManager): the last day (epoch day) a gift was unlocked, the last gift id given,
    // the unlocked gifts not received yet and the gifts whose hint was already shown
    var giftLastCheckDay: Long
        get() = prefs.getLong("giftLastCheckDay", -1L)
        set(value) = prefs.edit { putLong("giftLastCheckDay", value) }

    var giftLastId: Int
        get() = prefs.getInt("giftLastId", 0)
        set(value) = prefs.edit { putInt("giftLastId", value) }

    var unlockedGifts: List<Int>
        get() = prefs.getString("unlockedGifts", null).orEmpty().split(',').mapNotNull { it.toIntOrNull() }
        set(value) = prefs.edit { putString("unlockedGifts", value.joinToString(",")) }

    var ignoredGifts: List<Int>
        get() = prefs.getString("ignoredGifts", null).orEmpty().split(',').mapNotNull { it.toIntOrNull() }
        set(value) = prefs.edit { putString("ignoredGifts", value.joinToString(",")) }

    // --- app state (MainActivity, onboarding, parent mode, start-up dialogs) ---
    var onBoardingFinished: Boolean
        get() = prefs.getBoolean("onBoardingFinished", false)
        set(value) = prefs.edit { putBoolean("onBoardingFinished", value) }

    // Deep-link values (MainActivity.checkActivityIntent)
    var web2AppBook: String?
        get() = prefs.getString("web2AppBook", null)
        set(value) = prefs.edit { putString("web2AppBook", value) }

    var web2AppDetails: String?
        get() = prefs.getString("web2AppDetails", null)
        set(value) = prefs.edit { putString("web2AppDetails", value) }

    var web2WaveUserId: String?
        get() = prefs.getString("web2WaveUserId", null)
        set(value) = prefs.edit { putString("web2WaveUserId", value) }

    var web2webCustomToken: String?
        get() = prefs.getString("web2webCustomToken", null)
        set(value) = prefs.edit { putString("web2webCustomToken", value) }

    /** Number of MainActivity starts so far. */
    val launchCount: Int
        get() = prefs.getInt("launchCount", 0)

    fun incrementLaunchCount() = prefs.edit { putInt("launchCount", launchCount + 1) }

    /** Number of distinct days on which the app was started. */
    val activeDays: Int
        get() = prefs.getInt("activeDays", 0)

    /** Counts today once in [activeDays]. */
    fun incrementInstallTime() {
        val today = System.currentTimeMillis() / ACTIVE_DAY_MS
        if (prefs.getLong("lastActiveDay", -1L) != today) {
            prefs.edit {
                putLong("lastActiveDay", today)
                putInt("activeDays", activeDays + 1)
            }
        }
    }

    var firstAppLaunchDate: Date?
        get() = prefs.getLong("firstAppLaunchDate", 0L).takeIf { it > 0L }?.let { Date(it) }
        set(value) = prefs.edit { putLong("firstAppLaunchDate", value?.time ?: 0L) }

    // Parent mode: the PIN (null or empty = off) and whether the PIN screen is due on the next start
    var passwordParentMode: String?
        get() = prefs.getString("passwordParentMode", null)
        set(value) = prefs.edit { putString("passwordParentMode", value) }

    var visibleEnterPassword: Boolean
        get() = prefs.getBoolean("visibleEnterPassword", false)
        set(value) = prefs.edit { putBoolean("visibleEnterPassword", value) }

    /** Id of the ad time reward that is still to be granted; 0 = none. */
    var pendingAdTimeRewardId: Int
        get() = prefs.getInt("pendingAdTimeRewardId", 0)
        set(value) = prefs.edit { putInt("pendingAdTimeRewardId", value) }

    var audioMiniPlayerFeedbackContentHintShown: Boolean
        get() = prefs.getBoolean("audioMiniPlayerFeedbackContentHintShown", false)
        set(value) = prefs.edit { putBoolean("audioMiniPlayerFeedbackContentHintShown", value) }

    var lastSendedEventOpenMultiplyReader: Long
        get() = prefs.getLong("lastSendedEventOpenMultiplyReader", 0L)
        set(value) = prefs.edit { putLong("lastSendedEventOpenMultiplyReader", value) }

    /** The book last played in the audio player. */
    var continueListeningBookId: String?
        get() = prefs.getString("continueListeningBookId", null)
        set(value) = prefs.edit { putString("continueListeningBookId", value) }

    /** The reader's inverted colours (text mode banner and bars follow it). */
    var readerInverted: Boolean
        get() = prefs.getBoolean("readerInverted", false)
        set(value) = prefs.edit { putBoolean("readerInverted", value) }

    var splashRecommendationShownTime: Long
        get() = prefs.getLong("splashRecommendationShownTime", 0L)
        set(value) = prefs.edit { putLong("splashRecommendationShownTime", value) }

    var shortStoriesHintShown: Boolean
        get() = prefs.getBoolean("shortStoriesHintShown", false)
        set(value) = prefs.edit { putBoolean("shortStoriesHintShown", value) }

    /** When the wheel was last opened by itself after launch. */
    var lastLaunchWheelTime: Long
        get() = prefs.getLong("lastLaunchWheelTime", 0L)
        set(value) = prefs.edit { putLong("lastLaunchWheelTime", value) }

    // The active discount offer (a wheel prize): its type and when it ends
    var discountOfferType: String?
        get() = prefs.getString("discountOfferType", null)
        set(value) = prefs.edit { putString("discountOfferType", value) }

    var discountEndTime: Long
        get() = prefs.getLong("discountEndTime", 0L)
        set(value) = prefs.edit { putLong("discountEndTime", value) }

    fun startDiscount(offerType: String, durationMs: Long) = prefs.edit {
        putString("discountOfferType", offerType)
        putLong("discountEndTime", System.currentTimeMillis() + durationMs)
    }

    fun isDiscountActive(): Boolean = discountOfferType != null && discountEndTime > System.currentTimeMillis()

    /** Emits (on the main thread) each time a discount offer is started or its end changes. */
    val discountChanges: Flow<Unit>
        get() = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == "discountEndTime") trySend(Unit)
            }
            prefs.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        }

    /** When the no-ads reward was last given. */
    var noAdsRewardTime: Long
        get() = prefs.getLong("noAdsRewardTime", 0L)
        set(value) = prefs.edit { putLong("noAdsRewardTime", value) }

    var badAdsReported: Boolean
        get() = prefs.getBoolean("badAdsReported", false)
        set(value) = prefs.edit { putBoolean("badAdsReported", value) }

    // App review: rated once, and when it was last asked for
    var appReviewDone: Boolean
        get() = prefs.getBoolean("appReviewDone", false)
        set(value) = prefs.edit { putBoolean("appReviewDone", value) }

    var appReviewAskedTime: Long
        get() = prefs.getLong("appReviewAskedTime", 0L)
        set(value) = prefs.edit { putLong("appReviewAskedTime", value) }

    /** The user who invited this one (friend-invite link). */
    var inviterId: String?
        get() = prefs.getString("inviterId", null)
        set(value) = prefs.edit { putString("inviterId", value) }

    // Facebook page follow: tapped, and its reward given
    var fbFollowClicked: Boolean
        get() = prefs.getBoolean("fbFollowClicked", false)
        set(value) = prefs.edit { putBoolean("fbFollowClicked", value) }

    var fbFollowRewarded: Boolean
        get() = prefs.getBoolean("fbFollowRewarded", false)
        set(value) = prefs.edit { putBoolean("fbFollowRewarded", value) }

    // A gift book and the key that unlocks its download
    var giftBookId: String?
        get() = prefs.getString("giftBookId", null)
        set(value) = prefs.edit { putString("giftBookId", value) }

    var giftBookKey: String?
        get() = prefs.getString("giftBookKey", null)
        set(value) = prefs.edit { putString("giftBookKey", value) }

    // --- monetization (time balance, ads, wheel, offer timer) ---
    /** Listening time left, in seconds. */
    var timeBalanceSeconds: Long
        get() = prefs.getLong("timeBalanceSeconds", 0L)
        set(value) = prefs.edit { putLong("timeBalanceSeconds", value) }

    /** When the running paywall offer countdown ends (ms since epoch); 0 = none. */
    var offerTimerEndTime: Long
        get() = prefs.getLong("offerTimerEndTime", 0L)
        set(value) = prefs.edit { putLong("offerTimerEndTime", value) }

    /** When the last rewarded ad ended (ms since epoch). */
    var lastRewardedAdTime: Long
        get() = prefs.getLong("lastRewardedAdTime", 0L)
        set(value) = prefs.edit { putLong("lastRewardedAdTime", value) }

    /** Rewarded ads watched to the end so far. */
    var adsViewedCount: Int
        get() = prefs.getInt("adsViewedCount", 0)
        set(value) = prefs.edit { putInt("adsViewedCount", value) }

    /** Ad loads that failed in a row (AdLoadMonitor). */
    var adLoadFailuresInRow: Int
        get() = prefs.getInt("adLoadFailuresInRow", 0)
        set(value) = prefs.edit { putInt("adLoadFailuresInRow", value) }

    /** Wheel spins earned and not used yet. */
    var wheelSpins: Int
        get() = prefs.getInt("wheelSpins", 0)
        set(value) = prefs.edit { putInt("wheelSpins", value) }

    // --- end of members ---
}

private const val ACTIVE_DAY_MS = 24L * 60 * 60 * 1000
