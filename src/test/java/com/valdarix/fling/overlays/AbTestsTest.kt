package com.valdarix.fling.overlays

import android.app.Application
import com.valdarix.fling.abtest.AbTests
import com.valdarix.fling.abtest.AdProvider
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.PaywallGroup
import com.valdarix.fling.abtest.periodType
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.revenuecat_paywall.PaywallRequirement
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallReplacement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbTestsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun clearSettings() {
        System.clearProperty("fling.remoteConfig.free_sub_group")
        System.clearProperty("fling.remoteConfig.paywall_configs")
    }

    @Test
    fun shippedDefaultsPutTheUserInNoGroup() {
        val abTests = AbTests(app)
        assertNull(abTests.freeSubGroup.value)
        assertNull(abTests.paywallGroup.value)
        assertNull(abTests.freeGiftsGroup.value)
        assertEquals(AdProvider.AdMob, abTests.adProviderAbTest.groupValue)
        assertFalse(FlingRemoteConfig(abTests).isVideoPaywallEnabled())
    }

    @Test
    fun aSettingChoosesTheGroup() {
        System.setProperty("fling.remoteConfig.free_sub_group", "weekly_black_friday_2025")
        val group = AbTests(app).freeSubGroup.value
        assertEquals(FreeSubGroup.WeeklyBlackFriday2025, group)
        assertEquals("weekly", group?.periodType)
    }

    @Test
    fun thePaywallGroupReadsItsOwnConfig() {
        System.setProperty(
            "fling.remoteConfig.paywall_configs",
            """[{"groupId":"spring","downgradeSubscriptionGroup":"weekly_v3","configs":[{"requirements":""" +
                """[{"type":"revenue","value":5.0},{"type":"old_user"},{"type":"unknown"}],""" +
                """"replacements":[{"type":"furry","image":"http://127.0.0.1/spring.png"}]}]}]"""
        )
        val remoteConfig = AbTests(app).remoteConfig
        val group = PaywallGroup("spring").getPaywallConfiguration(remoteConfig)
        assertEquals(FreeSubGroup.WeeklyV3, group?.downgradeSubscriptionGroup)
        val config = group?.configs?.single()
        assertEquals(listOf(PaywallRequirement.Revenue(5.0), PaywallRequirement.OldUser), config?.requirements)
        assertEquals(
            listOf(RevenueCatPaywallReplacement.FurryReplacement("http://127.0.0.1/spring.png")),
            config?.replacements
        )
        assertNull(PaywallGroup("autumn").getPaywallConfiguration(remoteConfig))
    }
}
