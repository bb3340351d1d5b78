package com.valdarix.fling.domain.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The app's own key-value state, kept in the SharedPreferences it is given. */
class AppLocalStorage(private val prefs: SharedPreferences) {

    var marketingSessionCount: Int by intPref("marketingSessionCount", 0)

    var marketingTimeSpentD0Sec: Long by longPref("marketingTimeSpentD0Sec", 0L)

    // The device's anonymous user (AuthRepo): its id and when it was first signed in (ms)
    var authUserId: String? by stringPref("authUserId")

    var authUserCreationTimestamp: Long by longPref("authUserCreationTimestamp", 0L)

    // Highest revenue of the user's purchases; -1.0 while unknown (paywall A/B requirements)
    var maxRevenue: Double
        get() = prefs.getString("maxRevenue", null)?.toDoubleOrNull() ?: -1.0
        set(value) = prefs.edit { putString("maxRevenue", value.toString()) }

    // Daily gifts (GiftManager): the last day (epoch day) a gift was unlocked, the last gift id given,
    // the unlocked gifts not received yet and the gifts whose hint was already shown
    var giftLastCheckDay: Long by longPref("giftLastCheckDay", -1L)

    var giftLastId: Int by intPref("giftLastId", 0)

    var unlockedGifts: List<Int>
        get() = prefs.getString("unlockedGifts", null).orEmpty().split(',').mapNotNull { it.toIntOrNull() }
        set(value) = prefs.edit { putString("unlockedGifts", value.joinToString(",")) }

    var ignoredGifts: List<Int>
        get() = prefs.getString("ignoredGifts", null).orEmpty().split(',').mapNotNull { it.toIntOrNull() }
        set(value) = prefs.edit { putString("ignoredGifts", value.joinToString(",")) }

    // --- app state (MainActivity, onboarding, parent mode, start-up dialogs) ---
    var onBoardingFinished: Boolean by booleanPref("onBoardingFinished", false)

    // Deep-link values (MainActivity.checkActivityIntent)
    var web2AppBook: String? by stringPref("web2AppBook")

    var web2AppDetails: String? by stringPref("web2AppDetails")

    var web2WaveUserId: String? by stringPref("web2WaveUserId")

    var web2webCustomToken: String? by stringPref("web2webCustomToken")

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
    var passwordParentMode: String? by stringPref("passwordParentMode")

    var visibleEnterPassword: Boolean by booleanPref("visibleEnterPassword", false)

    /** Id of the ad time reward that is still to be granted; 0 = none. */
    var pendingAdTimeRewardId: Int by intPref("pendingAdTimeRewardId", 0)

    var audioMiniPlayerFeedbackContentHintShown: Boolean by booleanPref("audioMiniPlayerFeedbackContentHintShown", false)

    var lastSentEventOpenMultipleReaders: Long by longPref("lastSendedEventOpenMultiplyReader", 0L)

    /** The book last played in the audio player. */
    var continueListeningBookId: String? by stringPref("continueListeningBookId")

    /** The reader's inverted colours (text mode banner and bars follow it). */
    var readerInverted: Boolean by booleanPref("readerInverted", false)

    var splashRecommendationShownTime: Long by longPref("splashRecommendationShownTime", 0L)

    var shortStoriesHintShown: Boolean by booleanPref("shortStoriesHintShown", false)

    /** When the wheel was last opened by itself after launch. */
    var lastLaunchWheelTime: Long by longPref("lastLaunchWheelTime", 0L)

    // The active discount offer (a wheel prize): its type and when it ends
    var discountOfferType: String? by stringPref("discountOfferType")

    var discountEndTime: Long by longPref("discountEndTime", 0L)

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
    var noAdsRewardTime: Long by longPref("noAdsRewardTime", 0L)

    var badAdsReported: Boolean by booleanPref("badAdsReported", false)

    // App review: rated once, and when it was last asked for
    var appReviewDone: Boolean by booleanPref("appReviewDone", false)

    var appReviewAskedTime: Long by longPref("appReviewAskedTime", 0L)

    /** The user who invited this one (friend-invite link). */
    var inviterId: String? by stringPref("inviterId")

    // Facebook page follow: tapped, and its reward given
    var fbFollowClicked: Boolean by booleanPref("fbFollowClicked", false)

    var fbFollowRewarded: Boolean by booleanPref("fbFollowRewarded", false)

    // A gift book and the key that unlocks its download
    var giftBookId: String? by stringPref("giftBookId")

    var giftBookKey: String? by stringPref("giftBookKey")

    // --- monetization (time balance, ads, wheel, offer timer) ---
    /** Listening time left, in seconds. */
    var timeBalanceSeconds: Long by longPref("timeBalanceSeconds", 0L)

    /** When the running paywall offer countdown ends (ms since epoch); 0 = none. */
    var offerTimerEndTime: Long by longPref("offerTimerEndTime", 0L)

    /** When the last rewarded ad ended (ms since epoch). */
    var lastRewardedAdTime: Long by longPref("lastRewardedAdTime", 0L)

    /** Rewarded ads watched to the end so far. */
    var adsViewedCount: Int by intPref("adsViewedCount", 0)

    /** Ad loads that failed in a row (AdLoadMonitor). */
    var adLoadFailuresInRow: Int by intPref("adLoadFailuresInRow", 0)

    /** Wheel spins earned and not used yet. */
    var wheelSpins: Int by intPref("wheelSpins", 0)

    private fun booleanPref(key: String, default: Boolean): ReadWriteProperty<Any?, Boolean> =
        pref({ getBoolean(key, default) }) { putBoolean(key, it) }

    private fun intPref(key: String, default: Int): ReadWriteProperty<Any?, Int> =
        pref({ getInt(key, default) }) { putInt(key, it) }

    private fun longPref(key: String, default: Long): ReadWriteProperty<Any?, Long> =
        pref({ getLong(key, default) }) { putLong(key, it) }

    private fun stringPref(key: String): ReadWriteProperty<Any?, String?> =
        pref({ getString(key, null) }) { putString(key, it) }

    /** A property stored in [prefs], read and written by [read] and [write]. */
    private fun <T> pref(
        read: SharedPreferences.() -> T,
        write: SharedPreferences.Editor.(T) -> Unit
    ): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = prefs.read()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = prefs.edit { write(value) }
    }
}

private const val ACTIVE_DAY_MS = 24L * 60 * 60 * 1000
