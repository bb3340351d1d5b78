package com.valdarix.fling

import com.valdarix.fling.repository.FlingBookRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Test
    fun mainScreenStarts() {
        val activity = launchMain().get()
        assertEquals(R.id.nav_home, activity.navController.currentDestination?.id)
        assertNotNull(graph<FlingBookRepo>())
    }
}
