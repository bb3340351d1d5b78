/*
 * Covers MainActivity start-up: the first-launch route through onboarding, deep links, the
 * welcome-back dialog and the parent-mode PIN on return. It also defines helpers shared with other
 * tests in the package. storage resolves AppLocalStorage from the graph on each access, events
 * reads the analytics log and dialog finds a fragment by tag. waitFor polls while running the main
 * looper, and setState writes private state flows.
 */
package com.valdarix.fling.appstate

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.feature.auth.WelcomeBackDialog
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.valdarix.fling.feature.parent_mode.ParentModeEnterPasswordActivity
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

internal val storage get() = graph<AppLocalStorage>()

/**
 * The space after the name makes this an exact name match rather than a prefix, and the whole
 * messages are returned so callers can read their parameters.
 */
internal fun events(name: String) =
    ShadowLog.getLogsForTag("FlingAnalytics").map { it.msg }.filter { it.startsWith("event $name ") }

internal fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag)

/**
 * Polls up to 100 times, idling the main looper before each check and sleeping 20 ms after a miss,
 * so it allows about two seconds of wall time before the test fails.
 */
internal fun waitFor(what: () -> Boolean) {
    repeat(100) {
        ShadowLooper.idleMainLooper()
        if (what()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

/** Sets a private MutableStateFlow of [owner] (states the app only reaches through outside services). */
@Suppress("UNCHECKED_CAST")
internal fun <T> setState(owner: Any, field: String, value: T) {
    // getDeclaredField looks only at fields declared on the runtime class itself, and it throws if
    // the name is absent.
    val f = owner.javaClass.getDeclaredField(field).apply { isAccessible = true }
    (f.get(owner) as MutableStateFlow<T>).value = value
}

private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun firstLaunchGoesThroughOnboardingAndKeepsTheFirstLaunchDate() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // Without finished onboarding, MainActivity finishes on create and starts
        // OnBoardingActivity instead.
        assertTrue(first.isFinishing)
        val toOnboarding = shadowOf(first).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, toOnboarding.component!!.className)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, toOnboarding).setup().get()
        onboarding.findViewById<View>(R.id.onboarding_start_button)!!.performClick()
        assertTrue(storage.onBoardingFinished && onboarding.isFinishing)
        val toMain = shadowOf(onboarding).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.nav_home, main.navController.currentDestination?.id)
        assertTrue(storage.firstAppLaunchDate != null)

        // A date stored before the next launch must come through that launch unchanged.
        storage.firstAppLaunchDate = Date(1000)
        launchMain()
        assertEquals(Date(1000), storage.firstAppLaunchDate)
        // Each message ends like "{source=onboarding}"; substringAfter and trimEnd leave
        // "onboarding", so the list gives the sources of both Home_Opened events in order.
        assertEquals(listOf("onboarding", "app_opened"), events("Home_Opened").map { it.substringAfter("source=").trimEnd('}') })
    }

    @Test
    fun deepLinksStoreTheirValuesAndAMatchedOneRunsOnceResumed() {
        storage.onBoardingFinished = true
        // The activity is created and started but not resumed: the link's values are stored at
        // once, while navigation stays on home until resume.
        val promo = Robolectric.buildActivity(MainActivity::class.java, view("fling://promoBook/salt-road")).create().start()
        ShadowLooper.idleMainLooper()
        assertEquals("salt-road", storage.web2AppBook)
        assertEquals("fling://promoBook/salt-road", storage.web2AppDetails)
        assertEquals(R.id.nav_home, promo.get().navController.currentDestination?.id)
        promo.postCreate(null).resume()
        ShadowLooper.idleMainLooper()
        val nav = promo.get().navController
        assertEquals(R.id.nav_book, nav.currentDestination?.id)
        assertEquals("salt-road", nav.currentBackStackEntry?.arguments?.getString("bookId"))
        assertEquals(1, events("Deeplink_Opened").size)

        launchMain(view("https://deeplinks.example/web2wave?user_id=u7"))
        assertEquals("u7", storage.web2WaveUserId)
        launchMain(view("https://deeplinks.example/web2web?custom_token=tok&book_id=night-archive"))
        assertEquals("tok", storage.web2webCustomToken)
        assertEquals("night-archive", storage.web2AppBook)
        // The two links above together add one Deeplink_Opened event.
        assertEquals(2, events("Deeplink_Opened").size)

        val unknown = launchMain(view("https://deeplinks.example/nowhere")).get()
        assertEquals(R.id.nav_home, unknown.navController.currentDestination?.id)
        assertEquals(2, events("Deeplink_Opened").size)
    }

    @Test
    fun aReturningUserIsWelcomedBackOnce() {
        assertNull(launchMain().get().dialog("Welcome back"))
        val returning = Intent().putExtra("newUser", false)
        val controller = launchMain(returning)
        assertTrue(controller.get().dialog("Welcome back") is WelcomeBackDialog)
        // Delivering the same intent again must not stack a second dialog.
        controller.newIntent(returning)
        ShadowLooper.idleMainLooper()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is WelcomeBackDialog })
    }

    @Test
    fun parentModePinIsAskedOnReturnUnlessAnAdIsOnScreen() {
        storage.passwordParentMode = "1234"
        val controller = launchMain()
        val main = shadowOf(controller.get())
        // Drains every queued started activity and keeps the last PIN screen, so each call also
        // empties the queue for the next one.
        fun pinScreen() = generateSequence { main.nextStartedActivity }
            .lastOrNull { it.component?.className == ParentModeEnterPasswordActivity::class.java.name }
        assertNull(pinScreen())
        // Two full background round trips bring up the PIN screen, marked as launched from the
        // background.
        repeat(2) { controller.pause().stop().start().resume() }
        val toPin = pinScreen()!!
        assertEquals("background", toPin.getStringExtra("whereAppLaunched"))

        val pin = Robolectric.buildActivity(ParentModeEnterPasswordActivity::class.java, toPin).setup().get()
        fun enter(code: String) {
            pin.findViewById<EditText>(R.id.parent_mode_password_input)!!.setText(code)
            pin.findViewById<View>(R.id.parent_mode_password_enter)!!.performClick()
        }
        // The main activity stays paused while the PIN screen is in front.
        controller.pause()
        enter("0000")
        assertFalse(pin.isFinishing)
        enter("1234")
        assertTrue(pin.isFinishing)
        controller.stop().start().resume()
        assertNull(pinScreen())

        // With an ad marked as on screen, a return from the background does not ask for the PIN.
        setState(graph<FlingPaywallAdsManager>(), "_adShowStatusFlow", true)
        controller.pause().stop().start().resume()
        assertNull(pinScreen())
    }
}
