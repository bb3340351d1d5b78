/*
 * Drives MainActivity's bottom navigation, its layout mode per destination, the player bottom
 * sheet and the mini bookmark. It also checks the margins and insets that keep these above the
 * navigation bar. Tabs are tapped through their views, and the main looper is then run one second
 * ahead so posted and delayed work finishes. The redesign menu is switched on through a system
 * property that the After hook clears.
 */
package com.valdarix.fling.mainscreen

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.iterator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valdarix.fling.MainActivity
import com.valdarix.fling.MainActivity.LayoutMode
import com.valdarix.fling.R
import com.valdarix.fling.analytics.FlingAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.utils.Overlay
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest {

    @After
    fun clear() {
        System.clearProperty("fling.remoteConfig.amora_redesign_v3")
    }

    /**
     * Advances the paused main looper clock by one second and runs every task due in that window,
     * delayed ones included.
     */
    private fun settle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun MainActivity.tap(itemId: Int) {
        binding.navView.findViewById<View>(itemId)!!.performClick()
        settle()
    }

    /**
     * Hidden menu items are skipped, so the list shows the tabs a user sees, in menu order.
     */
    private fun MainActivity.tabIds() = binding.navView.menu.iterator().asSequence().filter { it.isVisible }.map { it.itemId }.toList()

    private fun sheetState(activity: MainActivity) = BottomSheetBehavior.from(activity.binding.bottomControlsSheet.root).state

    /** Waits for work on background threads (bookmark loads) while running the main looper. */
    private fun await(condition: () -> Boolean): Boolean {
        // Runs up to 200 rounds of idle, check and a 10 ms sleep, about two seconds in all; it
        // returns false rather than failing so the caller's assert reports it.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun tabTapNavigatesAndLogsAndTappingTheCurrentTabPopsToItsRoot() {
        val activity = launchMain().get()
        val nav = activity.navController
        activity.tap(R.id.nav_library)
        assertEquals(R.id.nav_library, nav.currentDestination?.id)
        assertEquals(R.id.nav_library, activity.binding.navView.selectedItemId)
        val events = ShadowLog.getLogsForTag(FlingAnalytics.TAG).map { it.msg }
        // The whole log goes into the failure message, so a missing event shows what was logged
        // instead.
        assertTrue(events.toString(), events.any { it.startsWith("event Main_Menu_Tab_Clicked") && "tab=library" in it })

        nav.navigate(R.id.nav_book, bundleOf("bookId" to "salt-road"))
        settle()
        // From a book opened under the library tab, tapping library pops back to the tab's root
        // instead of stacking a second library entry, and home stays below it.
        activity.tap(R.id.nav_library)
        assertEquals(R.id.nav_library, nav.currentDestination?.id)
        assertEquals(R.id.nav_home, nav.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun redesignRestructuresTheMenuAndProfileOpensItsDialogUnselected() {
        System.setProperty("fling.remoteConfig.amora_redesign_v3", "true")
        val activity = launchMain().get()
        val menu = activity.binding.navView.menu
        // With the redesign flag the menu holds these five tabs in this order, and the home tab is
        // retitled Discover.
        assertEquals(listOf(R.id.nav_home, R.id.nav_library, R.id.nav_watch, R.id.nav_rewards, R.id.nav_profile_dialog), activity.tabIds())
        assertEquals("Discover", menu.findItem(R.id.nav_home).title)

        activity.tap(R.id.nav_profile_dialog)
        // Tapping profile twice still leaves a single dialog entry on the back stack, and the bar
        // keeps home selected.
        activity.tap(R.id.nav_profile_dialog)
        val nav = activity.navController
        assertEquals(R.id.nav_profile_dialog, nav.currentDestination?.id)
        assertEquals(1, nav.currentBackStack.value.count { it.destination.id == R.id.nav_profile_dialog })
        assertEquals(R.id.nav_home, activity.binding.navView.selectedItemId)
    }

    @Test
    @Config(qualifiers = "es")
    fun redesignKeepsTheMenuInSpanish() {
        System.setProperty("fling.remoteConfig.amora_redesign_v3", "true")
        val activity = launchMain().get()
        // Under the Spanish locale the same flag yields a different tab set, with nav_discover and
        // without the profile entry.
        assertEquals(listOf(R.id.nav_home, R.id.nav_discover, R.id.nav_library, R.id.nav_watch, R.id.nav_rewards), activity.tabIds())
    }

    @Test
    fun eachDestinationSwitchesTheLayoutModeAndWhatIsShown() {
        val activity = launchMain().get()
        val b = activity.binding
        val wheel = activity.furryOverlays.getTargetView<View>(Overlay.Wheel)!!
        // The mini bookmark and a mini player are set up first, so each row can check whether its
        // destination hides them.
        activity.miniBookmark.target.setBookId("salt-road")
        activity.miniBookmark.show()
        activity.player.show("test", show = false, bookId = "salt-road", mini = true)
        settle()
        // destination to (mode, nav view, mini bookmark, overlays, player) shown
        val table = listOf(
            R.id.nav_search to listOf(LayoutMode.Search, false, false, false, false),
            R.id.nav_rewards to listOf(LayoutMode.Gifts, true, false, false, false),
            R.id.nav_book to listOf(LayoutMode.BookPage, true, true, false, true),
            R.id.nav_home to listOf(LayoutMode.Default, true, true, true, true),
            R.id.nav_text_book to listOf(LayoutMode.Text, false, false, false, false),
            R.id.nav_chat to listOf(LayoutMode.Chat, false, false, false, false),
            R.id.nav_watch to listOf(LayoutMode.Watch, false, false, false, false),
        )
        // Rows run in order, each navigating from the previous destination, and the same bookId
        // argument is passed to every destination.
        for ((destination, expected) in table) {
            activity.navController.navigate(destination, bundleOf("bookId" to "salt-road"))
            settle()
            val shown = listOf(
                activity.layoutModeSwitcher.currentMode, b.navView.isVisible, b.textbookMiniBookmarkSheet.isVisible,
                wheel.isVisible, !activity.player.isHidden(),
            )
            assertEquals(activity.resources.getResourceEntryName(destination), expected, shown)
        }
    }

    @Test
    fun playerSheetShowsFullOrMiniAndBackCollapsesTheFullPlayer() {
        val activity = launchMain().get()
        val player = activity.player
        player.show("test")
        settle()
        assertFalse(player.isHidden() || player.isMiniPlayer())
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(activity))
        // Back with the full player open collapses it to the mini player instead of leaving home.
        @Suppress("DEPRECATION") activity.onBackPressed()
        settle()
        assertTrue(player.isMiniPlayer())
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheetState(activity))
        assertEquals(R.id.nav_home, activity.navController.currentDestination?.id)

        player.show("test")
        settle()
        player.minimize()
        settle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheetState(activity))
        // Hiding puts the sheet in STATE_HIDDEN and also makes its root view not visible.
        player.hide()
        settle()
        assertTrue(player.isHidden())
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(activity))
        assertFalse(activity.binding.bottomControlsSheet.root.isVisible)
    }

    @Test
    fun resumeContinuesListeningAndABookLeftInTextGetsTheMiniBookmark() {
        // A stored continue-listening book makes the launch load it into the mini player.
        graph<AppLocalStorage>().continueListeningBookId = "salt-road"
        val controller = launchMain()
        val activity = controller.get()
        assertTrue(await { activity.player.isMiniPlayer() })
        assertEquals("salt-road", activity.playbackViewModel.uiState.value?.episodeId?.bookId)

        activity.player.hide()
        val bookmarks = graph<FlingBookmarkRepo>()
        bookmarks.setBookmark("salt-road", lastActiveFrom = "text")
        // Waits until the bookmark flow reports the text source, so the resume below sees it.
        runBlocking { withTimeout(5000) { bookmarks.getBookmarkFlow("salt-road").first { it?.lastActiveFrom == "text" } } }
        // On resume, a book last active in text gets the mini bookmark, and the player stays
        // hidden.
        controller.pause().resume()
        assertTrue(await { activity.binding.textbookMiniBookmarkSheet.isVisible })
        assertTrue(activity.player.isHidden())

        activity.miniBookmark.hide()
        // Leaving another book from text brings the mini bookmark back even after it was hidden.
        EventBus.getDefault().post(LeaveBookEvent("winter-orchard", 7, 0.5f, bookIsBought = false, fromText = true))
        settle()
        assertTrue(activity.binding.textbookMiniBookmarkSheet.isVisible)
    }

    @Test
    fun miniPlayerAndBookmarkFollowTheNavViewAndInsetsPadTheRoot() {
        val activity = launchMain().get()
        val b = activity.binding
        // Distance from the nav view's top to its parent's bottom plus 10 dp; for example, a 1000
        // px parent, a nav top at 900 and density 2 give 100 + 20 = 120.
        fun offset() = (b.navView.parent as View).height - b.navView.top + (10 * activity.resources.displayMetrics.density).toInt()
        fun check() {
            assertEquals(offset(), (b.textbookMiniBookmarkSheet.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
            val behavior = BottomSheetBehavior.from(b.bottomControlsSheet.root)
            // The peek height is the mini player's height plus the same offset, so the collapsed
            // player clears the nav view.
            assertEquals(b.bottomControlsSheet.miniPlayerFragment.layoutParams.height + offset(), behavior.peekHeight)
        }
        check()
        val before = offset()
        // Showing the ad banner shrinks the offset, and both the bookmark margin and the peek
        // height must follow it.
        activity.setupAdBanner(true)
        settle()
        assertTrue(offset() < before)
        check()

        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, insets)
        // The bottom system bar inset of 48 ends up as the root view's bottom padding.
        assertEquals(48, b.rootView.paddingBottom)
    }
}
