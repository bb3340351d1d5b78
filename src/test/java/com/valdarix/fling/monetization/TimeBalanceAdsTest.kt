package com.valdarix.fling.monetization

import android.app.Activity
import android.app.Application
import android.content.Context
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.domain.manager.WatchAdForSpinListener
import com.valdarix.fling.domain.usecase.AdsButtonClickAction
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.feature.wheel.FlingBonusManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeBalanceAdsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val analytics = SwissKnifeAnalytics(FlingAnalitycs())
    private val storage by lazy { AppLocalStorage(app.getSharedPreferences("monetization_test", Context.MODE_PRIVATE)) }
    private val ads by lazy {
        FlingPaywallAdsManager(app, storage, analytics).apply {
            attachActivity(Robolectric.buildActivity(Activity::class.java).get())
        }
    }
    private val balance by lazy { FlingTimeBalanceManager(storage, ads, analytics) }

    @After
    fun clear() {
        System.clearProperty("fling.rewardedAdResult")
    }

    @Test
    fun aCompletedAdAddsItsRewardToTheBalance() {
        var reward: Long? = null
        balance.watchAdForTime("test") { reward = it }
        assertEquals(balance.adRewardSeconds, reward)
        assertEquals(balance.adRewardSeconds, balance.balanceSeconds)
        assertEquals(0, storage.pendingAdTimeRewardId)
        assertEquals(1, storage.adsViewedCount)
        assertFalse(ads.adShowStatusFlow.value)
        assertEquals(true, ads.rewardedStatusFlow.value)
    }

    @Test
    fun aFailedAdLeavesTheRewardPending() {
        System.setProperty("fling.rewardedAdResult", "failed")
        var finished = false
        var reward: Long? = -1L
        balance.watchAdForTime("test") { reward = it; finished = true }
        assertTrue(finished)
        assertNull(reward)
        assertEquals(0L, balance.balanceSeconds)
        assertTrue(storage.pendingAdTimeRewardId > 0)

        val compensation = balance.giveFreeTimeReward()
        assertEquals(compensation, balance.balanceSeconds)
    }

    @Test
    fun theAdsButtonWaitsBetweenAds() {
        val useCase = CanClickAdsButtonUseCase(storage)
        assertEquals(AdsButtonClickAction.WatchAd, useCase.resoldClickResponseAction())
        balance.watchAdForTime("test") {}
        assertTrue(useCase.resoldClickResponseAction() is AdsButtonClickAction.Wait)
    }

    @Test
    fun anAdWatchedForASpinGivesOneSpin() {
        val bonus = FlingBonusManager(storage, balance)
        assertNull(bonus.spin())
        var completed = false
        balance.watchAdForSpin(object : WatchAdForSpinListener {
            override fun onAdCompleted() {
                completed = true
                bonus.addSpin()
            }

            override fun onAdFailed() = Unit
        })
        assertTrue(completed)
        assertNotNull(bonus.spin())
        assertNull(bonus.spin())
    }

    @Test
    fun theOfferTimerStartsAndCancels() {
        val timer = OfferTimerAdsManager(storage)
        assertFalse(timer.isTimerLaunching())
        timer.startTimer()
        assertTrue(timer.isTimerLaunching())
        timer.cancelTimer()
        assertFalse(timer.isTimerLaunching())
    }
}
