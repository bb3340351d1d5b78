/*
 * Checks TextSectionsAdapter on its own, outside the reader screen. A single list holds one item
 * of each kind, and the test shows it in a RecyclerView tall enough that every row is laid out at
 * once. That means each test can reach any row by its adapter position. One object stands in for
 * all six listener interfaces and writes each callback as a string to calls, so a single assertion
 * checks both which callbacks ran and in what order. The tests cover view holder types and layout,
 * click routing with its repeat-tap filtering, and when reader settings reach rows that are
 * already bound.
 */
package com.valdarix.fling.reader

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.*
import android.widget.*
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.*
import com.valdarix.fling.*
import com.valdarix.fling.ads.nativead.ReaderNativeAdManager
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.usecase.BookSeriesUi
import com.valdarix.fling.feature.text_books.*
import com.valdarix.fling.feature.text_books.TextSectionsAdapter.*
import com.valdarix.fling.feature.text_books.data.TextReaderFonts
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.utils.getAttrColor
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextSectionsAdapterTest {
    /**
     * Filled in call order by the listener; clicksReachTheirListeners compares the whole list at
     * once.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : OnSectionClickListener, OnBuyChapterClickListener, OnGoToChapterClickListener,
        OnImageClickListener, OnGoToBookClickListener, OnGoToEndTimeClickListener {
        override fun textClick(y: Float) { calls += "text $y" }
        override fun openEpisodes(forDownload: Boolean) { calls += "episodes $forDownload" }
        override fun buyClick(episodeId: EpisodeId) { calls += "buy $episodeId" }
        override fun goToNext() { calls += "next" }
        override fun goToPrev() { calls += "prev" }
        override fun imageClick(image: JourneyImageUi) { calls += "image ${image.id}" }
        override fun mainImageClick(image: JourneyImageUi) { calls += "main ${image.id}" }
        override fun unlockClick(image: JourneyImageUi) { calls += "unlock ${image.id}" }
        override fun goToNextBook(bookId: String, isBought: Boolean) { calls += "book $bookId $isBought" }
        override fun onWatchPaywall() { calls += "paywall" }
        override fun onWatchAd() { calls += "ad" }
    }
    /**
     * Index order is relied on by the tests: 5 images, 6 purchase, 7 previous chapter, 8 next, 9
     * download, 10 series, 11 time-over, 12 error, 13 native ad, 14 end spacer.
     */
    private val items = listOf(
        TextSection("Book title", isTitle = true), TextSection("Chapter 1 – Start", isChapterString = true),
        TextSection("Body text."), TextSection("Hidden", isBlackout = true), ChapterSeparator(),
        EpisodeImagesData(listOf(JourneyImageUi("j1", null, "Open", false, 0), JourneyImageUi("j2", null, "Locked", true, 40))),
        EpisodePurchaseData(EpisodeId("b1", 2), 30), ChapterButton.PREV_CHAPTER_BUTTON, ChapterButton.NEXT_CHAPTER_BUTTON,
        ChapterButton.DOWNLOAD_BOOK_BUTTON, EpisodeBookSeries(BookSeriesUi("b2", "Next book", 2, true)),
        EndTimeSection(true, "Go ad-free"), ErrorLayout.NO_CONNECTION, NativeAdSection(1, "a"), UtilSectionBlock.EndSpacer,
    )
    /**
     * Built when the test instance is created, before each test, so every test starts with a fresh
     * activity and adapter.
     */
    private val activity = launchMain().get()
    /**
     * The same listener object fills every listener slot; only nativeAdManager is built
     * separately.
     */
    private val adapter = TextSectionsAdapter(listener, listener, listener, listener, listener, listener,
        nativeAdManager = ReaderNativeAdManager(graph()))
    private val list = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        // 320 by 1700 pixels is tall enough for all fifteen rows to be laid out together, which
        // row() depends on because it asserts a holder exists for each position.
        activity.setContentView(FrameLayout(activity).apply { addView(it, 320, 1700) })
        adapter.submitList(items)
        // submitList diffs asynchronously and posts the result, so the looper must run before any
        // holder exists.
        ShadowLooper.idleMainLooper()
    }

    private fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
    private fun <T : View> view(i: Int, id: Int) = row(i).findViewById<T>(id)!!
    private fun text(i: Int, id: Int = R.id.section_text) = view<TextView>(i, id)
    private fun click(i: Int, id: Int) = view<View>(i, id).performClick()
    /**
     * The thumbnail strip inside the images row at position 5.
     */
    private fun thumbs() = view<RecyclerView>(5, R.id.book_journey_images_view)

    @Test
    fun everyItemKindLaysOutWithItsLayout() {
        assertEquals(listOf("ViewHolder", "ViewHolder", "ViewHolder", "TextBlackoutViewHolder", "ChapterSeparatorViewHolder",
            "ChapterImagesViewHolder", "BuyChapterFreeFmHolder", "PrevChapterViewHolder", "GoToChapterHolder",
            "GoToChapterHolder", "GoToBookSeriesHolder", "EndTimeViewHolder", "ErrorHolder", "NativeAdViewHolder",
            "EmptyViewHolder"), items.indices.map { list.findViewHolderForAdapterPosition(it)!!.javaClass.simpleName })
        // Every row must have a height, so no item kind binds to an empty or collapsed view.
        items.indices.forEach { assertTrue("row $it is empty", row(it).height > 0) }
        // The chapter heading's en dash is expected to become a line break, and body text gets a
        // two-space indent, while the title is left as it is.
        assertEquals(listOf("Book title", "Chapter 1 \n Start", "  Body text."), (0..2).map { text(it).text.toString() })
        assertTrue(text(0).typeface.isBold && text(0).textSize > text(2).textSize && text(1).gravity == Gravity.CENTER)
        assertEquals(View.VISIBLE, view<View>(13, com.shadowlune.audionovels.R.id.cta_button).visibility)
        // The lock icon is hidden for the open image j1 and shown for the locked image j2.
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { thumbs().getChildAt(it).findViewById<View>(R.id.journey_lock)!!.visibility })
        assertEquals(View.GONE, view<View>(5, R.id.active_journey_unlock_layout).visibility)
        // Writes the rendered list to target/screens/reader_list.png for visual inspection; native
        // graphics mode makes the bitmap show real drawing.
        File("target/screens").apply { mkdirs() }.resolve("reader_list.png").outputStream()
            .use { list.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }

        // A recycled holder bound to a time-over block whose flag is off hides the row.
        adapter.submitList(null)
        adapter.submitList(items.map { if (it is EndTimeSection) EndTimeSection(false, "Go ad-free") else it })
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, row(11).visibility)
    }

    @Test
    fun clicksReachTheirListeners() {
        // The ACTION_DOWN at (5, 7) is what lets textClick report a y position; the click alone
        // carries no coordinates.
        text(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 7f, 0))
        text(2).performClick()
        // Two quick taps on the purchase button give one buy call; after idling 301 ms a third tap
        // is accepted, so the expected list holds "buy" twice for three taps.
        repeat(2) { click(6, R.id.chapter_unlock_button) }
        ShadowLooper.idleMainLooper(301, TimeUnit.MILLISECONDS)
        click(6, R.id.chapter_unlock_button)
        // The download button inside the previous-chapter row calls openEpisodes(true), as does
        // the download row at position 9.
        click(7, R.id.btn_prev_chapter); click(7, R.id.btn_download_book)
        click(8, R.id.chapter_unlock_button); click(9, R.id.chapter_unlock_button)
        // Before any thumbnail is chosen, the main image is j1; after thumbnail 1 is tapped the
        // same main image reports j2.
        click(5, R.id.main_image)
        thumbs().getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view<View>(5, R.id.active_journey_unlock_layout).visibility)
        // The unlock price shown is the locked image's 40, formatted with the large unlock string.
        assertEquals(activity.getString(R.string.text_unlock_journey_large, "40"), text(5, R.id.unlock_price_view).text)
        // Two taps on unlock give a single "unlock j2", the same repeat filtering as the purchase
        // button.
        repeat(2) { click(5, R.id.widget_unlock) }
        click(5, R.id.main_image)
        click(10, R.id.button_continue_reading)
        click(11, R.id.btn_go_ad_free); click(11, R.id.btn_get_more_mins)
        // textClick is expected to report screen coordinates: the touch's 7 plus the top of the
        // row's visible rectangle in the window.
        val y = 7f + Rect().also { text(2).getGlobalVisibleRect(it) }.top
        val buy = "buy ${EpisodeId("b1", 2)}"
        assertEquals(listOf("text $y", buy, buy, "prev", "episodes true", "next", "episodes true", "main j1", "image j2",
            "unlock j2", "main j2", "book b2 true", "paywall", "ad"), calls)
    }

    @Test
    fun readerSettingsApplyToRowsBoundAfterTheChange() {
        // scaledDensity converts sp to pixels, so 17 sp and 21 sp can be compared with
        // TextView.textSize.
        val sp = activity.resources.displayMetrics.scaledDensity
        val normal = activity.getAttrColor(R.attr.contentMainScreenReading)
        val inverted = activity.getAttrColor(R.attr.contentMainScreenReadingInverted)
        // Changing size and mode does not restyle rows already bound: row 2 keeps 17 sp and the
        // normal colour until it is rebound.
        adapter.changeTextSize(21f)
        adapter.changeMode(true)
        assertEquals(17f * sp to normal, text(2).textSize to text(2).currentTextColor)
        // Rebinding only row 2 applies the new size and the inverted colour there, while row 3
        // keeps the normal colour.
        adapter.notifyItemChanged(2)
        ShadowLooper.idleMainLooper()
        assertEquals(21f * sp to inverted, text(2).textSize to text(2).currentTextColor)
        assertEquals(normal, text(3).currentTextColor)
        // Changing the typeface is expected to refresh the bound rows: after idling, the heading
        // and body both use PT Serif and row 3 also turns inverted.
        adapter.changeTypeface(TextReaderFonts.PT_SERIF)
        ShadowLooper.idleMainLooper()
        val ptSerif = activity.resources.getFont(com.valdarix.fling.core.ui.R.font.pt_serif)
        assertEquals(listOf(ptSerif, ptSerif), listOf(text(1).typeface, text(2).typeface))
        assertEquals(inverted, text(3).currentTextColor)
    }
}
