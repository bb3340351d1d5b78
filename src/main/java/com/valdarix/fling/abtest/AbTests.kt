package com.valdarix.fling.abtest

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valdarix.fling.FlingParams
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

/** One A/B test read from remote config: the user's group, null for none. */
class AbTest<T : Any>(val groupValue: T?)

/**
 * The user's A/B groups. They come from remote config: the defaults shipped in
 * res/xml/remote_config_defaults, each of which a setting ([FlingParams.remoteConfigValue]) can replace.
 */
@Singleton
class AbTests @Inject constructor(@ApplicationContext context: Context) {

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance(context).apply {
        setDefaultsAsync(R.xml.remote_config_defaults)
        setDefaultsAsync(getKeysByPrefix("").associateWith { key -> FlingParams.remoteConfigValue(key) ?: getString(key) })
    }

    val redesignV1Group: StateFlow<Boolean> = MutableStateFlow(remoteConfig.getBoolean(REDESIGN_V1))

    val amoraRedesignV3: Boolean = remoteConfig.getBoolean(AMORA_REDESIGN_V3)

    val freeGiftsGroup: StateFlow<FreeGiftsGroup?> =
        MutableStateFlow(FreeGiftsGroup.parse(remoteConfig.getString(FREE_GIFTS_GROUP)))

    val shortStoriesGroup: StateFlow<ShortStoriesGroup?> =
        MutableStateFlow(ShortStoriesGroup.parse(remoteConfig.getString(SHORT_STORIES_GROUP)))

    val freeSubGroup: StateFlow<FreeSubGroup?> =
        MutableStateFlow(FreeSubGroup.parse(remoteConfig.getString(FREE_SUB_GROUP)))

    val paywallGroup: StateFlow<PaywallGroup?> =
        MutableStateFlow(remoteConfig.getString(PAYWALL_GROUP).ifEmpty { null }?.let { PaywallGroup(it) })

    /** New-user tests (the view model applies them in the user's first week); null outside the test. */
    val newUserWeeklyGiftGroup: StateFlow<Boolean?> =
        MutableStateFlow(remoteConfig.getString(NEW_USER_WEEKLY_GIFT).toBooleanStrictOrNull())

    val newUserTransferToHomeScreenGroup: StateFlow<Boolean?> =
        MutableStateFlow(remoteConfig.getString(NEW_USER_TRANSFER_TO_HOME_SCREEN).toBooleanStrictOrNull())

    val adProviderAbTest = AbTest(AdProvider.parse(remoteConfig.getString(AD_PROVIDER)))

    /** The voice the user's group listens with first; null outside the test. */
    val voiceAb = AbTest(remoteConfig.getString(VOICE_AB).ifEmpty { null })

    /** Applies the groups that change the main screen. */
    fun onMainActivityCreated(activity: MainActivity) {
        freeSubGroup.value?.let { setupFreeSubAbTest(activity, FREE_SUB_GROUP, it) }
        paywallGroup.value?.let { setupPaywallAbTest(activity, PAYWALL_GROUP, it) }
    }

    companion object {
        const val REDESIGN_V1 = "redesign_v1"
        const val AMORA_REDESIGN_V3 = "amora_redesign_v3"
        const val FREE_GIFTS_GROUP = "free_gifts_group"
        const val SHORT_STORIES_GROUP = "short_stories_group"
        const val FREE_SUB_GROUP = "free_sub_group"
        const val PAYWALL_GROUP = "paywall_group"
        const val PAYWALL_CONFIGS = "paywall_configs"
        const val NEW_USER_WEEKLY_GIFT = "new_user_weekly_gift"
        const val NEW_USER_TRANSFER_TO_HOME_SCREEN = "new_user_transfer_to_home_screen"
        const val AD_PROVIDER = "ad_provider"
        const val VOICE_AB = "voice_ab"
    }
}
