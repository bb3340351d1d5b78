/*
 * Checks the shared UI helpers used across the app: dialog de-duplication and one-shot dismiss
 * results, tag and category text, badge and label visibility, inset padding and margins,
 * visibility and scroll listeners, pager paging, offline playback decisions, and activity
 * lifecycle tracking. Each test launches the main activity with launchMain, builds plain views or
 * fragments around the helper under test, and advances Robolectric's main looper with idle so that
 * posted work runs before assertions. handleBookPlaybackPlaysOrTellsWhyNot reads analytics popups
 * from ShadowLog under the tag "FlingAnalytics" and the Snackbar's text view, so it depends on
 * that log format and on Material's snackbar_text id.
 */
package com.valdarix.fling.reader

import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils.TruncateAt
import android.view.*
import android.view.ViewGroup.MarginLayoutParams
import android.widget.*
import androidx.core.graphics.Insets
import androidx.core.view.*
import androidx.fragment.app.*
import androidx.recyclerview.widget.*
import androidx.viewpager2.widget.ViewPager2
import com.valdarix.fling.*
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.ListItemCategoryV3Binding
import com.valdarix.fling.domain.manager.ListenerActivityManager.LifecycleActivity
import com.valdarix.fling.ui.data.*
import com.valdarix.fling.utils.*
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*

/** Pages that fill their parent, as ViewPager2 requires. */
class Pages : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Five pages, so setCurrentItem2(3, ...) later targets a valid index.
    override fun getItemCount() = 5
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
        object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UiUtilsTest {
    /**
     * Runs the main looper's tasks that are due within [ms] of fake time; zero runs only tasks
     * already due.
     */
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)

    @Test
    fun showSingleShowsOnceAndDismissListenerFiresOnce() {
        val activity = launchMain().get()
        val fm = activity.supportFragmentManager
        // A host fragment with its own child manager, so showSingle can be tried in two levels of
        // the fragment hierarchy.
        val host = Fragment().also { fm.beginTransaction().add(it, "host").commitNow() }
        val nested = host.childFragmentManager.also { it.beginTransaction().add(Fragment(), "child").commitNow() }
        val fallbacks = mutableListOf<String>()
        // The lambda passed to showSingle only records which manager and tag it was called for.
        fun show(manager: FragmentManager, tag: String) =
            DialogFragment().showSingle(manager, tag) { fallbacks += (if (manager == fm) "fm " else "nested ") + tag }
        show(fm, "a")
        show(nested, "b")
        // Lets the first two show commits run, so that "a" and "b" exist as fragments before the
        // repeat attempts.
        idle()
        show(fm, "a")
        show(nested, "a")
        show(fm, "b")
        // Showing a tag that exists in either manager calls the lambda, whichever manager is
        // asked: "nested a" hits the outer "a" and "fm b" hits the nested "b".
        assertEquals(listOf("fm a", "nested a", "fm b"), fallbacks)

        var results = 0
        // The helper stores its result key in the dialog's arguments under "dismissEventKey".
        val dialog = DialogFragment().withOneShotDismissEventListener(fm, "closed", activity) { _, _ -> results++ }
        assertEquals("closed", dialog.requireArguments().getString("dismissEventKey"))
        // Two results for the same key reach the callback once, since the listener is expected to
        // remove itself after the first.
        repeat(2) { fm.setFragmentResult("closed", Bundle()) }
        assertEquals(1, results)
    }

    @Test
    fun tagsCategoriesAndLabelsFollowTheirRules() {
        val ctx = launchMain().get()
        // "SCI-FI" becomes "#Sci-fi", or "Sci-fi" when the second flag is set, and null becomes an
        // empty string.
        assertEquals(listOf("#Sci-fi", "Sci-fi", ""), listOf(formatBookTag("SCI-FI"), formatBookTag("SCI-FI", true), formatBookTag(null)))
        val tile = BookTileUi(listOf("romance", "top", "new").map(::CategoryUi))
        // The expected order puts "new" before "top" before "romance", whatever order the tile
        // lists them in.
        assertEquals(listOf("new", "top", "romance"), tile.getFormattedCategories())
        // A lone "sad" category gives no single category, while the mixed tile yields "new".
        assertEquals("new" to null, tile.getSingleCategory() to BookTileUi(listOf(CategoryUi("sad"))).getSingleCategory())

        val tv = TextView(ctx)
        fun shown() = tv.text.toString() to tv.visibility
        tv.setBookFormat(hasAudio = true, hasText = false)
        assertEquals(ctx.getString(R.string.item_collection_only_audio) to View.VISIBLE, shown())
        tv.setBookFormat(hasAudio = true, hasText = true)
        assertEquals(View.GONE, tv.visibility)
        // The series index is zero-based: SeriesTagUi(2, 5) is shown as 3 of 5.
        tv.setBookSeries(ctx, SeriesTagUi(2, 5))
        assertEquals(ctx.getString(R.string.text_x_of_y, 3, 5) to View.VISIBLE, shown())
        tv.setBookSeries(ctx, null)
        assertEquals(View.GONE, tv.visibility)
        tv.setTextOrGone("x")
        assertEquals("x" to View.VISIBLE, shown())
        tv.setTextOrGone(null)
        // setTextOrGone(null) hides the view but keeps its previous text.
        assertEquals("x" to View.GONE, shown())
        tv.setTextOrInvisible(null)
        assertEquals(View.INVISIBLE, tv.visibility)

        // The "top" category is expected to be capitalised, to use the secondary tag text colour
        // and top tag tint, and to get a start drawable.
        val tag = ListItemCategoryV3Binding.inflate(ctx.layoutInflater).apply { setTopCategory(ctx, "top") }
        assertEquals(listOf("Top", ctx.getAttrColor(R.attr.contentButtonTagsSecondary), ctx.getAttrColor(R.attr.bgButtonTagTop)),
            tag.run { listOf(bookTileCategory.text, bookTileCategory.currentTextColor, bookTileCategoryRoot.backgroundTintList!!.defaultColor) })
        assertNotNull(tag.bookTileCategory.compoundDrawablesRelative[0])

        val views = List(3) { TextView(ctx) }
        val badges = showBookBadges(listOf(BadgeUI(views[0], false, text = "a"), BadgeUI(views[1], true, text = "b"),
            BadgeUI(views[2], true, text = null)))
        // Only the second badge stays important; the third, though flagged important, has no text
        // and is reported as not important.
        assertEquals(listOf(false, true, false), badges.map { it.isImportant })
        // The unimportant badge is hidden and cleared, while the important badge without text is
        // still shown, with empty text.
        assertEquals(listOf("" to View.GONE, "b" to View.VISIBLE, "" to View.VISIBLE), views.map { it.text.toString() to it.visibility })

        assertEquals("android.resource://${ctx.packageName}/7", resourceUri(7).toString())
        fun small(heightDp: Int) = ctx.createConfigurationContext(Configuration().apply { screenHeightDp = heightDp }).isSmallScreen()
        // A screen height of 719dp counts as small and 720dp does not.
        assertEquals(listOf(true, false), listOf(719, 720).map(::small))
    }

    @Test
    fun viewHelpersFollowLayoutInsetsAndInput() {
        val activity = launchMain().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val long = TextView(activity).apply { maxLines = 1; ellipsize = TruncateAt.END; text = "word ".repeat(50) }
        val short = TextView(activity).apply { maxLines = 1; ellipsize = TruncateAt.END; text = "Hi" }
        val target = View(activity)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = Pages() }
        val pager = ViewPager2(activity).apply { adapter = Pages() }
        listOf(long, short, target, list, pager).forEach { root.addView(it, 200, 200) }
        idle()
        assertEquals(true to false, long.isEllipsized() to short.isEllipsized())

        // 24 pixels of status bar at the top and 48 of navigation bar at the bottom.
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build()
        // Each call builds a fresh view with 16 pixels of vertical padding and 8 pixels of
        // vertical margin, so one helper's result cannot affect another.
        fun inset(helper: View.() -> Unit): List<Int> {
            val margins = MarginLayoutParams(1, 1).apply { setMargins(0, 8, 0, 8) }
            val view = View(activity).apply { setPadding(0, 16, 0, 16); layoutParams = margins; helper() }
            // Dispatching twice shows that the helpers add insets to the view's starting values
            // rather than piling them up on each pass.
            repeat(2) { ViewCompat.dispatchApplyWindowInsets(view, bars) }
            return listOf(view.paddingTop, view.paddingBottom, margins.topMargin, margins.bottomMargin)
        }
        // 16 + 24 = 40 at the top and 16 + 48 = 64 at the bottom; the margins stay at 8.
        assertEquals(listOf(40, 64, 8, 8), inset { applySystemBarsPaddings() })
        assertEquals(listOf(40, 16, 8, 8), inset { applyStatusBarsPadding() })
        // 8 + 24 = 32 and 8 + 48 = 56 for the margins, while padding keeps its 16.
        assertEquals(listOf(16, 16, 32, 56), inset { applySystemBarsMargin() })
        assertEquals(listOf(16, 16, 32, 8), inset { applyStatusBarsMargin() })

        val fm = activity.supportFragmentManager
        assertFalse(fm.isOverlappedByAny(target))
        // Any DialogFragment shown from this manager is expected to count as overlapping the
        // target view.
        DialogFragment(R.layout.list_item_error).show(fm, "over")
        idle()
        assertTrue(fm.isOverlappedByAny(target))

        val seen = mutableListOf<Boolean>()
        target.onVisibilityChanged { seen += it }
        assertTrue(target.isVisibleOnScreen())
        target.visibility = View.GONE
        idle()
        assertFalse(target.isVisibleOnScreen())
        target.visibility = View.VISIBLE
        idle()
        // Only changes are reported, false then true, with no value on registration.
        assertEquals(listOf(false, true), seen)

        val edit = EditText(activity).apply { setText("a") }
        val query = edit.getTextChangeFlow()
        // The flow holds the current text as soon as it is created, and setText updates it at once
        // without idling.
        assertEquals("a", query.value)
        edit.setText("ab")
        assertEquals("ab", query.value)

        var scrolls = 0
        // This scroll happens before the listener is added and so is not counted.
        list.scrollBy(0, 100)
        list.addScrollListener { scrolls++ }
        listOf(-50, 50, 50).forEach { list.scrollBy(0, it) }
        // The three scrolls after registration yield one listener call.
        assertEquals(1, scrolls)

        pager.setCurrentItem2(3, 200)
        // 500 ms of idle time lets the paging run to completion before currentItem is read.
        idle(500)
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun handleBookPlaybackPlaysOrTellsWhyNot() {
        val activity = launchMain().get()
        var plays = 0
        fun play(online: Boolean, premium: Boolean, book: Boolean = false, chapter: Boolean = false, other: Boolean = false): List<String?> {
            // Cleared on each call so that only this call's analytics lines are collected.
            ShadowLog.clear()
            handleBookPlayback(activity, activity.findViewById(android.R.id.content), null, online, book, chapter, other, premium, graph()) { plays++ }
            idle(1000)
            val shown = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
            // Takes the second space-separated word of each analytics log line as the event name
            // and keeps only popup events, followed by the Snackbar's text, or null when no
            // Snackbar is showing.
            return ShadowLog.getLogsForTag("FlingAnalytics").map { it.msg.split(" ")[1] }.filter { it.startsWith("Popup") } + shown
        }
        // Online, playback starts with no popup and no Snackbar, so plays becomes 1.
        assertEquals(listOf(null), play(online = true, premium = false))
        assertEquals(listOf(AnalyticsEvent.PopupOfflineSubscriptionNeededViewed().eventName,
            activity.getString(R.string.error_offline_no_premium_has_downloads)), play(online = false, premium = false, book = true))
        // Offline with premium and a downloaded book or chapter, playback still starts, bringing
        // plays to 3.
        play(online = false, premium = true, book = true)
        play(online = false, premium = true, chapter = true)
        assertEquals(3, plays)
        assertEquals(listOf(AnalyticsEvent.PopupOfflineEpisodeNotDownloadedViewed().eventName,
            activity.getString(R.string.error_offline_premium_episode_not_downloaded)), play(online = false, premium = true, other = true))
        assertEquals(listOf(AnalyticsEvent.PopupOfflineNoDownloadsAvailableViewed().eventName,
            activity.getString(R.string.error_offline_no_premium_no_downloads)), play(online = false, premium = true))
        // The two offline refusals do not call the play callback, so the count stays at 3.
        assertEquals(3, plays)
    }

    @Test
    fun activityManagerAndPushFollowTheActivities() {
        val manager = app.listenerActivityManager
        val main = launchMain()
        assertEquals(LifecycleActivity.RESUMED, manager.mainActivityLifeCycle.value)
        // While only the main activity exists, no third-party activity is recorded.
        assertNull(manager.thirdPartyActivityLifeCycle.value.first)
        assertNotNull(main.get().onesignalNotificationClickListener)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(main.get()).lastRequestedPermission.requestedPermissions)
        // Any activity other than MainActivity is expected to be tracked as third-party, here in
        // its CREATED state.
        val other = Robolectric.buildActivity(Activity::class.java).create().get()
        assertEquals(other to LifecycleActivity.CREATED, manager.thirdPartyActivityLifeCycle.value.let { it.first?.get() to it.second })
        // Destroying the main activity is expected to mark it DESTROYED and to clear its
        // notification click listener.
        main.pause().stop().destroy()
        assertEquals(LifecycleActivity.DESTROYED, manager.mainActivityLifeCycle.value)
        assertNull(main.get().onesignalNotificationClickListener)
    }

    @Test
    fun isMainProcessInTheAppProcess() = assertTrue(isMainProcess())
}
