package com.valdarix.fling.overlays

import android.app.Application
import android.content.Context
import com.valdarix.fling.abtest.AbTests
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.gifts.GiftStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GiftManagerTest {

    @Test
    fun eachNewDayUnlocksAGiftWhoseHintIsReportedOnce() {
        val app = RuntimeEnvironment.getApplication()
        val storage = AppLocalStorage(app.getSharedPreferences("gifts", Context.MODE_PRIVATE))
        val gifts = GiftManager(storage, FlingRemoteConfig(AbTests(app)), SwissKnifeAnalytics(FlingAnalitycs()))

        gifts.startCheckDate()
        gifts.stopCheckDate()
        assertEquals(GiftStatus(5, emptyList(), listOf(1)), gifts.getUnreceivedBonus())

        // The same day unlocks nothing more; the reported hint marks the gift as ignored.
        gifts.startCheckDate()
        gifts.stopCheckDate()
        gifts.reportSnackbarShownIfNecessary()
        assertEquals(GiftStatus(5, listOf(1), listOf(1)), gifts.getUnreceivedBonus())

        storage.giftLastCheckDay = storage.giftLastCheckDay - 1
        gifts.startCheckDate()
        gifts.stopCheckDate()
        assertEquals(GiftStatus(10, listOf(1), listOf(1, 2)), gifts.getUnreceivedBonus())
    }
}
