/*
 * Drives the text reader end to end on Robolectric, from the main screen's mini bookmark through
 * chapter changes, image unlocks, purchase and paywall sheets, the time-over block, offline mode,
 * reader settings and moving on to the next book of a series. Each test follows the same path. It
 * calls launchMain, seeds a text bookmark through FlingBookmarkRepo and opens the reader with
 * openReader. It then finds adapter rows by item type through row and tap, and checks the
 * adapter's currentList, the bookmark flow, the navigation controller or the app graph. Content
 * loads off the main thread, so any assertion on new content first goes through waitFor.
 */
package com.valdarix.fling.reader

import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.event.TextEpisodeFinishedEvent
import com.valdarix.fling.feature.text_books.BannerAppearance
import com.valdarix.fling.feature.text_books.ChapterButton
import com.valdarix.fling.feature.text_books.EndTimeSection
import com.valdarix.fling.feature.text_books.ErrorLayout
import com.valdarix.fling.feature.text_books.NativeAdSection
import com.valdarix.fling.feature.text_books.TextSection
import com.valdarix.fling.feature.text_books.TextSectionsAdapter
import com.valdarix.fling.feature.text_books.TextSectionsAdapter.EpisodeBookSeries
import com.valdarix.fling.feature.text_books.TextSectionsAdapter.EpisodeImagesData
import com.valdarix.fling.feature.text_books.TextSectionsAdapter.EpisodePurchaseData
import com.valdarix.fling.graph
import com.valdarix.fling.launchMain
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.pdo.TextBookProgressPositionPdo
import com.valdarix.fling.userdata.await
import com.valdarix.fling.utils.getAttrColor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TextBookReaderTest {
    /**
     * Set only by openReader, so every test must call openReader before it touches list, items or
     * the activity.
     */
    private lateinit var activity: MainActivity
    /**
     * Both getters look the instance up in the app graph on each read, so they reach whatever the
     * launched app holds; graph() is used this way throughout the tests.
     */
    private val bookmarks get() = graph<FlingBookmarkRepo>()
    private val balance get() = graph<FlingTimeBalanceManager>()

    /** Runs the main looper until [condition] holds; the reader's content loads on Dispatchers.IO. */
    private fun waitFor(condition: () -> Boolean) {
        // At most 500 rounds with a 10 ms sleep each, so a condition has about five seconds of
        // wall time to come true before the final assertion fails the test.
        repeat(500) {
            // Idling first lets results that the IO work posted back to the main thread reach the
            // UI before the condition is checked.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        // Only reached after every round has failed; checking the condition once more makes the
        // failure show as "timed out" rather than passing silently.
        assertTrue("timed out", condition())
    }

    /** The main screen with a text bookmark at [chapter] of [bookId]; the user taps its mini bookmark. */
    private fun openReader(bookId: String, chapter: Int, purchased: Boolean? = null) {
        // Order matters: the bookmark and continueListeningBookId must be set before the
        // pause/resume cycle, so the main screen shows a text mini bookmark for this book when it
        // resumes.
        val controller = launchMain()
        activity = controller.get()
        // The position is chapter [chapter] at offset 0f, and lastActiveFrom "text" makes this a
        // text bookmark rather than an audio one.
        bookmarks.setBookmark(bookId, textProgress = TextBookProgressPositionPdo(chapter, 0f), lastActiveFrom = "text", purchased = purchased)
        // Blocks until the repository's flow reflects the write, so the main screen cannot resume
        // with an older bookmark.
        bookmarks.getBookmarkFlow(bookId).await { it?.textChapter == chapter }
        graph<AppLocalStorage>().continueListeningBookId = bookId
        // Pausing and resuming makes the main screen show the mini bookmark sheet, which the next
        // line waits for.
        controller.pause().resume()
        waitFor { activity.binding.textbookMiniBookmarkSheet.isVisible }
        activity.binding.textbookMiniBookmarkSheet.performClick()
        // The reader has opened once its adapter holds at least one item; items() returns an empty
        // list until then.
        waitFor { items().isNotEmpty() }
        graph<AppLocalStorage>().continueListeningBookId = null // from here on only the reader brings the mini bookmark back
    }

    /**
     * The !! fails the test if the reader screen is not showing, so use this only after
     * openReader.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.text_book_list)!!

    /**
     * Unlike list, this tolerates a missing RecyclerView or adapter and yields an empty list,
     * which lets waitFor poll it while the reader is still opening.
     */
    private fun items(): List<Any> =
        (activity.findViewById<RecyclerView>(R.id.text_book_list)?.adapter as TextSectionsAdapter?)?.currentList.orEmpty()

    private fun texts() = items().filterIsInstance<TextSection>().map { it.text }

    /** The row of the first item that [match]es, scrolled into view. */
    private fun row(match: (Any) -> Boolean): View {
        // Matches the adapter's data rather than the views, so an item found here may not have a
        // view holder yet.
        val i = items().indexOfFirst(match)
        assertTrue("no such row in ${items()}", i >= 0)
        // RecyclerView only keeps holders for laid-out positions, so the row is scrolled in and
        // the looper idled before findViewHolderForAdapterPosition, which would otherwise return
        // null.
        list.scrollToPosition(i)
        ShadowLooper.idleMainLooper()
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Clicks the view [id] inside the first matching row, then idles so that posted work such as
     * navigation or list updates runs before the next assertion.
     */
    private fun tap(id: Int, match: (Any) -> Boolean) {
        row(match).findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun sheetBookId(): String? {
        // DialogFragment.show commits asynchronously; without this flush the lookup by tag would
        // not find the sheet.
        activity.supportFragmentManager.executePendingTransactions()
        // The cast fails the test when no "BuyBookDialog" sheet is showing, so a null result means
        // a sheet without a bookId argument, not a missing sheet.
        val sheet = activity.supportFragmentManager.findFragmentByTag("BuyBookDialog") as DialogFragment
        // The sheet is dismissed after its argument is read, so it cannot cover the reader in
        // later steps of the same test.
        return sheet.requireArguments().getString("bookId").also { sheet.dismissNow() }
    }

    @Test
    fun theMiniBookmarkOpensTheBookmarkedEpisodeAndNextAndPrevMoveTheBookmark() {
        // Balance is added before opening, otherwise the reader shows the time-over block instead
        // of the next-chapter button (see the third test).
        balance.addTime(3600, "test")
        openReader("winter-orchard", 1)
        // The adapter's items hold the book title, then the chapter heading, then the body
        // paragraphs in order.
        assertEquals(listOf("The Winter Orchard", "Chapter 1 – First Frost", "The first frost came early and silvered every branch.",
            "Clara wrapped the young trees in sacking while her father lit the stoves.",
            "By morning only two of the trees had lost their leaves."), texts())
        // The rendered paragraph has two leading spaces that the adapter item does not, so row
        // text and item text differ by that indent.
        assertEquals("  By morning only two of the trees had lost their leaves.",
            row { it is TextSection && it.text.startsWith("By morning") }.findViewById<TextView>(R.id.section_text)!!.text.toString())
        val finished = mutableListOf<TextEpisodeFinishedEvent>()
        // A throwaway EventBus subscriber that records every TextEpisodeFinishedEvent posted while
        // the test runs.
        val probe = object { @Subscribe fun on(event: TextEpisodeFinishedEvent) { finished += event } }
        EventBus.getDefault().register(probe)
        // Scrolling to the last item is what counts as reaching the end of the episode; exactly
        // one finished event is expected.
        list.scrollToPosition(items().lastIndex)
        waitFor { finished.size == 1 }

        tap(R.id.chapter_unlock_button) { it == ChapterButton.NEXT_CHAPTER_BUTTON }
        waitFor { "Chapter 2 – The Long Night" in texts() }
        // Chapter 2 of this book is expected to have no NEXT_CHAPTER_BUTTON row.
        assertFalse(ChapterButton.NEXT_CHAPTER_BUTTON in items())
        // Moving chapters rewrites the bookmark: chapter 2, still marked as coming from text.
        bookmarks.getBookmarkFlow("winter-orchard").await { it?.textChapter == 2 && it.lastActiveFrom == "text" }
        tap(R.id.btn_prev_chapter) { it == ChapterButton.PREV_CHAPTER_BUTTON }
        waitFor { "Chapter 1 – First Frost" in texts() }
        bookmarks.getBookmarkFlow("winter-orchard").await { it?.textChapter == 1 }

        // The DOWNLOAD_BOOK_BUTTON row shares the chapter_unlock_button id but leaves the reader
        // for the book screen.
        tap(R.id.chapter_unlock_button) { it == ChapterButton.DOWNLOAD_BOOK_BUTTON }
        assertEquals(R.id.nav_book, activity.navController.currentDestination?.id)
    }

    @Test
    fun imagesUnlockThroughTheBookmarkAndALockedEpisodeOpensTheUnpaidPurchaseSheet() {
        balance.addTime(3600, "test")
        openReader("salt-road", 1)
        // Looked up again on each call because the row's view may be rebound between steps.
        fun unlockLayout() = row { it is EpisodeImagesData }.findViewById<View>(R.id.active_journey_unlock_layout)!!
        assertFalse(unlockLayout().isVisible)
        // Child 1 is the second thumbnail; selecting it is expected to show the unlock layout,
        // which stays hidden for the first image.
        row { it is EpisodeImagesData }.findViewById<RecyclerView>(R.id.book_journey_images_view)!!.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(unlockLayout().isVisible)
        tap(R.id.widget_unlock) { it is EpisodeImagesData }
        // The unlock is expected to be stored in the bookmark as key "0" mapped to position 1,
        // after which the unlock layout hides again.
        bookmarks.getBookmarkFlow("salt-road").await { it?.unlockedJourneys == mapOf("0" to listOf(1)) }
        waitFor { !unlockLayout().isVisible }

        tap(R.id.chapter_unlock_button) { it == ChapterButton.NEXT_CHAPTER_BUTTON }
        // With no purchase, the next chapter is expected to come back as a purchase block with two
        // blacked-out sections in place of readable text.
        waitFor { items().any { it is EpisodePurchaseData } }
        assertEquals(2, items().count { it is TextSection && it.isBlackout })
        tap(R.id.chapter_unlock_button) { it is EpisodePurchaseData }
        // The purchase tap opens the buy sheet for this book; the following checks show that
        // opening it neither grants premium nor marks the book as purchased.
        assertEquals("salt-road", sheetBookId())
        assertFalse(graph<FlingBillingService>().isPremium.value)
        assertFalse(bookmarks.getBookmarkFlow("salt-road").await()!!.purchased)
        assertTrue(items().any { it is EpisodePurchaseData })
    }

    @Test
    fun withNoTimeLeftTheTimeOverBlockOffersThePaywallAndAnAdThatAddsTimeAndOfflineShowsNoConnection() {
        // No time is added here, so the balance starts at zero.
        openReader("night-archive", 1)
        assertEquals(0L, balance.balanceSeconds)
        // With no time left, the time-over block replaces the next-chapter button and the text is
        // blacked out.
        assertTrue(items().any { it is EndTimeSection } && ChapterButton.NEXT_CHAPTER_BUTTON !in items())
        assertEquals(2, items().count { it is TextSection && it.isBlackout })
        tap(R.id.btn_go_ad_free) { it is EndTimeSection }
        // The ad-free button opens the buy sheet without a bookId, unlike the purchase block in
        // the second test.
        assertNull(sheetBookId())
        tap(R.id.btn_get_more_mins) { it is EndTimeSection }
        // Watching the ad adds exactly adRewardSeconds to a zero balance, which brings back the
        // next-chapter button and removes the time-over block.
        assertEquals(balance.adRewardSeconds, balance.balanceSeconds)
        waitFor { ChapterButton.NEXT_CHAPTER_BUTTON in items() && items().none { it is EndTimeSection } }

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's shadow connectivity manager lists the registered network callbacks;
        // calling onLost on each simulates going offline.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        // Offline, the list is expected to show the no-connection row and drop every native ad
        // row.
        waitFor { ErrorLayout.NO_CONNECTION in items() && items().none { it is NativeAdSection } }
    }

    @Test
    fun aTapOnTheTextShowsTheReaderBarWhoseNightModeTurnsTheListAndTheBannerDark() {
        balance.addTime(3600, "test")
        openReader("winter-orchard", 1)
        // Resolves the paragraph view again on each call, because a settings change can rebind the
        // row to a different view.
        val paragraph = { row { it is TextSection && it.text.startsWith("Clara") }.findViewById<TextView>(R.id.section_text)!! }
        paragraph().performClick()
        val bar = activity.findViewById<View>(R.id.reader_bar)!!
        assertTrue(bar.isVisible)
        // Size before the change, kept so the test can check that one tap makes the text larger
        // and not just different.
        val before = paragraph().textSize
        bar.findViewById<View>(R.id.reader_text_size)!!.performClick()
        ShadowLooper.idleMainLooper()
        // One tap on the size button is expected to give 19sp, converted to pixels with the
        // activity's display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19f, activity.resources.displayMetrics), paragraph().textSize)
        assertTrue(paragraph().textSize > before)
        bar.findViewById<View>(R.id.reader_font)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.resources.getFont(com.valdarix.fling.core.ui.R.font.fast_sans), paragraph().typeface)

        // Night mode is expected to persist readerInverted and to recolour the text, the list's
        // parent background, the banner appearance and the ad banner's root background.
        bar.findViewById<View>(R.id.reader_night_mode)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dark = activity.getAttrColor(R.attr.bgScreenReadingInverted)
        assertTrue(graph<AppLocalStorage>().readerInverted)
        assertEquals(activity.getAttrColor(R.attr.contentMainScreenReadingInverted), paragraph().currentTextColor)
        assertEquals(dark, ((list.parent as View).background as ColorDrawable).color)
        assertEquals(BannerAppearance.ReaderInverted, activity.viewModel.bannerAppearance.value)
        assertEquals(dark, (activity.adBinding!!.root.background as ColorDrawable).color)
    }

    @Test
    fun theNextBookOfTheSeriesOpensInTheReaderAndBackShowsTheMiniBookmarkOfThatBook() {
        balance.addTime(3600, "test")
        // purchased = true makes the series row offer the next book as bought.
        openReader("salt-road", 2, purchased = true)
        assertEquals("Book 2 of the series", row { it is EpisodeBookSeries }.findViewById<TextView>(R.id.book_number)!!.text)
        tap(R.id.button_continue_reading) { it is EpisodeBookSeries }
        waitFor { "The Night Archive" in texts() }
        // Opening the next book is expected to reuse the reader, leaving one reader entry on the
        // back stack rather than two.
        assertEquals(1, activity.navController.currentBackStack.value.count { it.destination.id == R.id.nav_text_book })

        // Back from the reader is expected to return to home, with the mini bookmark now pointing
        // at the book that was just opened.
        @Suppress("DEPRECATION") activity.onBackPressed()
        waitFor { activity.binding.textbookMiniBookmarkSheet.isVisible }
        assertEquals(R.id.nav_home, activity.navController.currentDestination?.id)
        activity.binding.textbookMiniBookmarkSheet.performClick()
        waitFor { "The Night Archive" in texts() }
    }
}
