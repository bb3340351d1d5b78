package com.valdarix.fling

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Test
    fun mainScreenStarts() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("appStorage", Context.MODE_PRIVATE).edit().putBoolean("onBoardingFinished", true).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertNotNull(controller.get().binding.navView)
    }
}
