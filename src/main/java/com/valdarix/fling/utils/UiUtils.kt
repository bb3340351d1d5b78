/*
 * Extension functions and helpers for Android views, text, fragments and window insets. Most
 * helpers are stand-alone and each wraps one sequence of platform calls: turning an EditText's
 * edits into a StateFlow, fading views in or out, showing a dialog fragment only when its tag is
 * absent from the activity's fragment tree, or adding system-bar insets to padding or margins. The
 * inset helpers capture the view's padding or margins at the moment they are called, so calling
 * one again after insets were applied would add the insets on top of already-inset values.
 * getSingleCategory depends on getFormattedCategories sorting priority tags first. showSingle and
 * isOverlappedByAny both walk nested child fragment managers.
 */
package com.valdarix.fling.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.text.Editable
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.ListItemCategoryV3Binding
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.data.BadgeUI
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.SeriesTagUi
import com.google.android.material.textfield.TextInputEditText

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Seeds a StateFlow with the current text and updates it on every onTextChanged. Because StateFlow
 * drops values equal to the current one, collectors see only distinct strings. The watcher stays
 * attached for as long as the EditText lives.
 */
fun EditText.getTextChangeFlow(): StateFlow<String> {
    val query = MutableStateFlow(this.text.toString())

    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            query.value = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {}
    })

    return query
}

/**
 * Same as the EditText version. Kotlin picks this overload when the receiver's static type is
 * TextInputEditText.
 */
fun TextInputEditText.getTextChangeFlow(): StateFlow<String> {
    val query = MutableStateFlow(this.text.toString())

    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            query.value = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {}
    })

    return query
}

/**
 * Fades alpha to 0 over 300 ms and changes visibility only when the animation ends, so the view
 * keeps its layout space while fading. setListener replaces any listener already set on the view's
 * property animator.
 */
fun View.hideWithAlpha(finalVisibility: Int = View.INVISIBLE) {
    animate().setDuration(300L).alpha(0f).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            visibility = finalVisibility
        }
    })
}

/**
 * Sets VISIBLE at the start of the animation so the fade-in can be seen. Alpha is not reset to 0
 * first, so a view whose alpha is already 1 just becomes visible at once.
 */
fun View.showWithAlpha() {
    animate().setDuration(300L).alpha(1f).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            visibility = View.VISIBLE
        }
    })
}

/**
 * Returns false when no layout exists yet, for example before the first measure. Only the last
 * line is checked, because that is where a maxLines or single-line ellipsis appears.
 */
fun TextView.isEllipsized(): Boolean {
    val layout: Layout = layout ?: return false
    val lines = layout.lineCount
    if (lines <= 0) return false
    val ellipsisCount = layout.getEllipsisCount(lines - 1)
    return ellipsisCount > 0
}

/**
 * Null hides the view and leaves its old text in place. An empty string still shows the view.
 */
fun TextView.setTextOrGone(text: CharSequence?) {
    if (text != null) {
        visibility = View.VISIBLE
        setText(text)
    } else {
        visibility = View.GONE
    }
}

/**
 * Like setTextOrGone, except that with null text the view keeps its space in the layout.
 */
fun TextView.setTextOrInvisible(text: CharSequence?) {
    if (text != null) {
        visibility = View.VISIBLE
        setText(text)
    } else {
        visibility = View.INVISIBLE
    }
}

/**
 * Shows the dialog only if the tag is found neither in fm nor anywhere in the activity's fragment
 * tree; otherwise only fallback runs. This prevents a second copy when the same dialog is opened
 * from different managers.
 */
fun DialogFragment.showSingle(fm: FragmentManager, tag: String, fallback: () -> Unit = {}) {
    if (fm.findFragmentByTag(tag) == null && fm.findFragmentByTagRecursively(tag) == null) {
        this.show(fm, tag)
    } else {
        fallback()
    }
}

/**
 * Reaches the activity through the first fragment in this manager that has one, then searches from
 * the activity's supportFragmentManager. If there is no such fragment the search list is empty,
 * and any exception is turned into null; showSingle treats both as "not found".
 */
private fun FragmentManager.findFragmentByTagRecursively(tag: String) = runCatching {
    val fragment = fragments.firstOrNull { it.activity != null }
    val activityFragments = fragment?.requireActivity()?.supportFragmentManager?.fragments ?: emptyList()

    activityFragments.findFragmentByTag(tag, 0)
}.getOrNull()

/**
 * Depth-first search where the root list is depth 0. Lists at depths 0 to 5 are searched, and
 * deeper nesting returns null, which also bounds recursion through child managers.
 */
private fun List<Fragment>.findFragmentByTag(
    tag: String,
    recursiveDepth: Int
): Fragment? {
    if (recursiveDepth > 5) return null

    for (fragment in this) {
        if (fragment.tag == tag) {
            return fragment
        }

        val childFragment = fragment.childFragmentManager
            .fragments
            .findFragmentByTag(tag, recursiveDepth + 1)

        if (childFragment != null) {
            return childFragment
        }
    }

    return null
}

// Scrolls to [item] through a fake drag so that duration and interpolator can be controlled
fun ViewPager2.setCurrentItem2(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width
) {
    // Signed distance covering every page between the two positions. Example: width 1080,
    // currentItem 2, item 4 gives 2160; moving backwards gives a negative value.
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    var previousValue = 0
    ValueAnimator.ofInt(0, pxToDrag).apply {
        addUpdateListener { valueAnimator ->
            val currentValue = valueAnimator.animatedValue as Int
            // fakeDragBy is relative, so each frame sends only the change since the previous frame
            // rather than the total animated value.
            val currentPxToDrag = (currentValue - previousValue).toFloat()
            // Negative, because dragging the finger left moves ViewPager2 forward.
            fakeDragBy(-currentPxToDrag)
            previousValue = currentValue
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The fake drag must begin before the first fakeDragBy call. The start callback
                // fires before the first update frame.
                beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                // Ending the fake drag lets ViewPager2 settle onto the page nearest the dragged
                // offset.
                endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        this.interpolator = interpolator
        this.duration = duration
        start()
    }
}

/**
 * Requires isShown (the view and all its ancestors visible and attached), a non-empty global
 * visible rect, and overlap with the full display size taken from the system resources.
 */
fun View.isVisibleOnScreen(): Boolean {
    if (!isShown) return false

    val actualPosition = Rect()
    val isGlobalVisible = getGlobalVisibleRect(actualPosition)

    val screen = Rect(
        0,
        0,
        Resources.getSystem().displayMetrics.widthPixels,
        Resources.getSystem().displayMetrics.heightPixels
    )

    return (isGlobalVisible && Rect.intersects(actualPosition, screen))
}

/**
 * Depth-first walk over the fragment tree. A DialogFragment counts only while it is used as a
 * dialog and that dialog is showing. Child managers are searched only for added fragments. Returns
 * true at the first overlap it finds.
 */
private fun collectDialogsOverlapping(
    view: View,
    manager: FragmentManager
): Boolean {
    manager.fragments.forEach { fragment ->
        if (fragment is DialogFragment && fragment.showsDialog && fragment.dialog?.isShowing == true) {
            if (fragment.isOverlapping(view)) return true
        }
        if (fragment.isAdded && collectDialogsOverlapping(view, fragment.childFragmentManager)) {
            return true
        }
    }
    return false
}

fun FragmentManager.isOverlappedByAny(view: View): Boolean {
    return collectDialogsOverlapping(view, this)
}

/**
 * Compares the on-screen rects of the target view and this fragment's root view. Example: a root
 * at (0,1500) sized 1080x900 and a target at (100,1600) sized 200x100 intersect, so the result is
 * true if the root is VISIBLE with alpha above 0.
 */
fun Fragment.isOverlapping(view: View): Boolean {
    val fragmentView = this.view ?: return false
    if (!isAdded || !fragmentView.isShown) return false
    val targetLocation = IntArray(2)
    view.getLocationOnScreen(targetLocation)
    val targetViewRect =
        Rect(targetLocation[0], targetLocation[1], targetLocation[0] + view.width, targetLocation[1] + view.height)

    val fragmentLocation = IntArray(2)
    fragmentView.getLocationOnScreen(fragmentLocation)
    val dialogRect =
        Rect(fragmentLocation[0], fragmentLocation[1], fragmentLocation[0] + fragmentView.width, fragmentLocation[1] + fragmentView.height)

    if (dialogRect.intersect(targetViewRect) && fragmentView.visibility == View.VISIBLE && fragmentView.alpha > 0f) {
        return true
    }
    return false
}

fun TextView.setStrikeText(string: String) {
    val spannable = SpannableString(string)
    spannable.setSpan(StrikethroughSpan(), 0, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = spannable
}

fun TextView.setImageAndColor(
    subStringBefore: String,
    subStringAfter: String,
    iconId: Int,
    colorId: Int
) {
    // A one-character placeholder sits between the two parts so that the ImageSpan has a character
    // to replace. Example: "Read " and " now" give "Read i now", the image spans [5,6) and the
    // color spans [6,10).
    val textFormat = StringBuilder().append(subStringBefore).append("i").append(subStringAfter)
    val pos = subStringBefore.length
    val iPos = pos + 1
    val tint = ContextCompat.getColor(context, colorId)
    // Font height is descent minus ascent, so the icon is a square as tall as one line of this
    // TextView's text.
    val fontHeight =
        paint.fontMetrics.run {
            descent - ascent
        }
    val imageDrawable = ContextCompat.getDrawable(context, iconId)
    // The icon and the text after it share one tint. The text before the icon keeps the TextView's
    // own color.
    imageDrawable?.setTint(tint)
    imageDrawable?.setBounds(0, 0, fontHeight.toInt(), fontHeight.toInt())
    val builder = SpannableStringBuilder(textFormat)
    builder.setSpan(ImageSpan(imageDrawable!!, ImageSpan.ALIGN_BOTTOM), pos, iPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    builder.setSpan(
        ForegroundColorSpan(tint),
        iPos,
        iPos + subStringAfter.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    setText(builder, TextView.BufferType.SPANNABLE)
}

fun View.setDebouncedClickListener(
    clickListener: View.OnClickListener
) {
    // Uses the default 300 ms interval.
    setOnClickListener(newDebouncedClickListener(clickListener = clickListener))
}

fun newDebouncedClickListener(
    intervalMs: Long = 300L,
    clickListener: View.OnClickListener
) = object : View.OnClickListener {
    // Kept per listener instance, so each view given its own listener has its own debounce window.
    var prevCallTime = -1L

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        // The first click always passes. After that a click passes only if strictly more than
        // intervalMs has passed since the last accepted one. With 300 ms, clicks at 0, 200 and 301
        // run at 0 and 301.
        if (prevCallTime == -1L || (now - prevCallTime) > intervalMs) {
            prevCallTime = now
            clickListener.onClick(v)
        }
    }
}

/**
 * Only the first visible badge keeps its text; every other badge has its text blanked. Badges that
 * are not visible become GONE. Matching uses ==, so any badge equal to the first visible one is
 * also marked important. The returned copies replace null text with an empty string.
 */
fun showBookBadges(listBadges: List<BadgeUI>): List<BadgeUI> {
    val firstBadge = listBadges.firstOrNull { it.isVisible }
    return listBadges.map { badgeUi ->
        val isImportant = (badgeUi == firstBadge)
        badgeUi.view?.text = if (isImportant) badgeUi.text else ""
        badgeUi.view?.visibility = if (badgeUi.isVisible) View.VISIBLE else View.GONE
        BadgeUI(
            view = badgeUi.view,
            isVisible = badgeUi.isVisible,
            isImportant = isImportant,
            text = badgeUi.text ?: ""
        )
    }
}

fun RecyclerView.addScrollListener(
    actionScroll: () -> Unit
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // Fires once, on the first scroll with a positive dx or dy (right or down), and then
        // removes itself. The 0,0 callback sent after layout changes and scrolls up or left are
        // ignored.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dx <= 0 && dy <= 0) {
                return
            }
            actionScroll.invoke()
            removeOnScrollListener(this)
        }
    })
}

fun resourceUri(resourceId: Int): Uri {
    // The URI authority is a fixed package name, not one read from a Context.
    return Uri.parse("android.resource://com.shadowlune.audionovels/" + resourceId)
}

/**
 * Null or empty input returns an empty string. Otherwise the tag is lowercased and its first
 * letter capitalized: "SCI-FI" becomes "#Sci-fi", or "Sci-fi" with redesignV3.
 */
fun formatBookTag(tag: String?, redesignV3: Boolean = false): String {
    if (tag.isNullOrEmpty()) {
        return ""
    }
    return tag.lowercase().capitalize().run {
        if (redesignV3) {
            this
        } else {
            "#" + this
        }
    }
}

/**
 * Registers a result listener for key on fragmentManager and clears it after the first delivery,
 * so later results under the same key are not received. The listener is bound to
 * listenerLifecycleOwner. The key is stored in the dialog's arguments under "dismissEventKey", and
 * a bundle is created if the dialog has none.
 */
fun <T : DialogFragment> T.withOneShotDismissEventListener(
    fragmentManager: FragmentManager,
    key: String,
    listenerLifecycleOwner: LifecycleOwner,
    listener: FragmentResultListener
) = this.apply {
    fragmentManager.setFragmentResultListener(
        key,
        listenerLifecycleOwner
    ) { requestKey, result ->
        listener.onFragmentResult(requestKey, result)
        fragmentManager.clearFragmentResultListener(key)
    }
    if (arguments == null) arguments = bundleOf()
    arguments?.putString("dismissEventKey", key)
}

fun View.applySystemBarsPaddings() {
    // Padding is captured once, here. Each inset dispatch recomputes from these values, so
    // repeated dispatches do not accumulate.
    val initialPadding = InitialPadding(this.paddingTop, this.paddingLeft, this.paddingRight, this.paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            top = initialPadding.top + insets.top,
            left = initialPadding.left + insets.left,
            right = initialPadding.right + insets.right,
            bottom = initialPadding.bottom + insets.bottom
        )
        // Consuming the insets stops them from reaching this view's children.
        WindowInsetsCompat.CONSUMED
    }
}

fun View.applyStatusBarsPadding() {
    // Status bars only: the bottom padding keeps its original value.
    val initialPadding = InitialPadding(this.paddingTop, this.paddingLeft, this.paddingRight, this.paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        view.updatePadding(
            top = initialPadding.top + insets.top,
            left = initialPadding.left + insets.left,
            right = initialPadding.right + insets.right,
            bottom = initialPadding.bottom
        )
        WindowInsetsCompat.CONSUMED
    }
}

fun View.applySystemBarsMargin() {
    // Views without margin layout params start from zero margins.
    val initialMargin = (this.layoutParams as? MarginLayoutParams)?.let {
        InitialMargin(it.topMargin, it.leftMargin, it.rightMargin, it.bottomMargin)
    } ?: InitialMargin(0, 0, 0, 0)

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as MarginLayoutParams).apply {
            leftMargin = initialMargin.left + insets.left
            topMargin = initialMargin.top + insets.top
            rightMargin = initialMargin.right + insets.right
            bottomMargin = initialMargin.bottom + insets.bottom
            // Reassigning layoutParams requests a layout so the new margins take effect.
            view.layoutParams = this
        }
        WindowInsetsCompat.CONSUMED
    }
}

fun View.applyStatusBarsMargin() {
    // Status bars only: the bottom margin keeps its original value.
    val initialMargin = (this.layoutParams as? MarginLayoutParams)?.let {
        InitialMargin(it.topMargin, it.leftMargin, it.rightMargin, it.bottomMargin)
    } ?: InitialMargin(0, 0, 0, 0)

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        (view.layoutParams as MarginLayoutParams).apply {
            leftMargin = initialMargin.left + insets.left
            topMargin = initialMargin.top + insets.top
            rightMargin = initialMargin.right + insets.right
            bottomMargin = initialMargin.bottom
            view.layoutParams = this
        }
        WindowInsetsCompat.CONSUMED
    }
}

fun TextView.setUnderlineText(text: String) {
    val spannable = SpannableString(text)
    // Flag 0 is passed instead of a SPAN_ constant; the underline covers the whole text.
    spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
    this.text = spannable
}

fun Context.isSmallScreen(): Boolean {
    val smallScreenHeight = 720
    val screenHeight = this.resources.configuration.screenHeightDp
    // Heights from 1 to 719 dp count as small: 640 gives true and 720 gives false. A value of 0
    // (undefined height) gives false.
    return screenHeight in 1..(smallScreenHeight - 1)
}

fun View.zeroBottomMargin(): View {
    // Reassigning the params requests a new layout. The view is returned so calls can be chained.
    val params = layoutParams as MarginLayoutParams
    params.bottomMargin = 0
    layoutParams = params
    return this
}

fun TextView.setBookFormat(
    hasAudio: Boolean,
    hasText: Boolean,
    size: Int = 12.dpToPxInt()
) {
    // Text and icon are set only when exactly one format is present. With both, the view is GONE.
    // With neither, it becomes VISIBLE but keeps its previous text and drawable.
    val (text, drawableId) = when {
        !hasAudio && !hasText -> null to null
        hasAudio && hasText -> null to null
        hasAudio -> R.string.item_collection_only_audio to R.drawable.ic_headphones
        hasText -> R.string.item_collection_only_text to R.drawable.ic_text_only
        else -> null to null
    }
    val visibility = if (hasAudio && hasText) View.GONE else View.VISIBLE

    text?.let {
        setText(it)
    }

    drawableId?.let {
        val drawable = ContextCompat.getDrawable(context, it)
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set to a
        // size-by-size pixel square here.
        drawable?.setBounds(0, 0, size, size)
        setCompoundDrawablesRelative(drawable, null, null, null)
    }

    this.visibility = visibility
}

fun TextView.setBookSeries(
    context: Context,
    series: SeriesTagUi?,
    isVisibleFromLayout: Boolean = true
) {
    // Shown only when the layout allows it and the series has at least one book. The text is set
    // either way.
    val shouldShow = isVisibleFromLayout && series != null && series.seriesSize > 0
    // The index is treated as zero-based. Null or non-positive values become 0, so the first
    // format argument is always at least 1. Example: index 2 and size 5 pass 3 and 5.
    val index = series?.indexInSeries?.takeIf { it > 0 } ?: 0
    val seriesSize = series?.seriesSize ?: 0
    text = context.getString(R.string.text_x_of_y, index + 1, seriesSize)
    setVisibility(if (!shouldShow) View.GONE else View.VISIBLE)
}


/**
 * Priority ids come first, and both groups are sorted alphabetically. Example:
 * ["romance","trending","new"] becomes ["new","trending","romance"].
 */
fun BookTileUi.getFormattedCategories(): List<String> {
    val priorityCategories = setOf("top", "trending", "new")

    return categories
        .map { it.id }
        .sortedWith { s1, s2 ->
            when {
                priorityCategories.contains(s1) && !priorityCategories.contains(s2) -> -1
                !priorityCategories.contains(s1) && priorityCategories.contains(s2) -> 1
                else -> s1.compareTo(s2)
            }
        }
}

fun BookTileUi.getSingleCategory(): String? {
    // Because priority ids sort first, a non-priority first element means there is no priority
    // category at all. Among priority ids "new" wins over "top", which wins over "trending".
    val firstCategory = getFormattedCategories().firstOrNull() ?: return null
    return when (firstCategory) {
        "top", "new", "trending" -> firstCategory
        else -> null
    }
}

fun ListItemCategoryV3Binding.setTopCategory(context: Context, category: String) {
    // The three priority tags share one text and icon color but each gets its own icon and
    // background. Any other category gets the main color, no icon and the secondary tag
    // background.
    val colorId = when (category) {
        "new", "top", "trending" -> R.attr.contentButtonTagsSecondary
        else -> R.attr.contentMainPrimary
    }
    val drawableId = when (category) {
        "new" -> R.drawable.ic_category_tag_new
        "top" -> R.drawable.ic_category_tag_top
        "trending" -> R.drawable.ic_category_tag_trending
        else -> null
    }
    val backgroundColorId = when (category) {
        "new" -> R.attr.bgButtonTagNew
        "top" -> R.attr.bgButtonTagTop
        "trending" -> R.attr.bgButtonTagTrending
        else -> R.attr.bgButtonTagSecondaryTag
    }

    bookTileCategory.setTextColor(context.getAttrColor(colorId))
    // The icon is tinted with the same color as the text.
    bookTileCategory.compoundDrawableTintList = android.content.res.ColorStateList.valueOf(context.getAttrColor(colorId))
    bookTileCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId?.let { ContextCompat.getDrawable(context, it) }, null, null, null)
    bookTileCategoryRoot.backgroundTintList = android.content.res.ColorStateList.valueOf(context.getAttrColor(backgroundColorId))
    bookTileCategory.text = category.capitalize()
}

@Suppress("LongParameterList")
fun handleBookPlayback(
    context: Context,
    rootView: View?,
    anchorView: View? = null,
    isConnected: Boolean,
    isAllBookDownloaded: Boolean,
    isChapterDownloaded: Boolean,
    hasAnyOtherDownloadedChapters: Boolean,
    isPremium: Boolean,
    analytics: SwissKnifeAnalytics,
    onAction: () -> Unit
) {
    // Branches are tried in order. Online always runs onAction. Offline without premium shows one
    // error. Offline premium runs onAction if the whole book or this chapter is downloaded.
    // Otherwise it shows a "not downloaded" error when other chapters exist, or a "no downloads"
    // error when none do. Each error logs its event first and shows a snackbar only when rootView
    // is non-null.
    when {
        isConnected -> onAction()
        !isConnected && !isPremium -> {
            analytics.logEvent(AnalyticsEvent.PopupOfflineSubscriptionNeededViewed())
            rootView?.let {
                FlingSnackbar(it).showError(
                    context.getString(R.string.error_offline_no_premium_has_downloads),
                    anchorView
                )
            }
        }
        !isConnected && isPremium && (isAllBookDownloaded || isChapterDownloaded) -> onAction()
        !isConnected && isPremium && !isAllBookDownloaded && !isChapterDownloaded && hasAnyOtherDownloadedChapters -> {
            analytics.logEvent(AnalyticsEvent.PopupOfflineEpisodeNotDownloadedViewed())
            rootView?.let {
                FlingSnackbar(it).showError(
                    context.getString(R.string.error_offline_premium_episode_not_downloaded),
                    anchorView
                )
            }
        }
        else -> {
            analytics.logEvent(AnalyticsEvent.PopupOfflineNoDownloadsAvailableViewed())
            rootView?.let {
                FlingSnackbar(it).showError(
                    context.getString(R.string.error_offline_no_premium_no_downloads),
                    anchorView
                )
            }
        }
    }
}

/**
 * Checks this view's own visibility on every global layout and calls action only when it changes.
 * The state at registration is recorded but not reported. Ancestor visibility is not considered.
 */
fun View.onVisibilityChanged(action: (Boolean) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        private var lastVisibility = this@onVisibilityChanged.visibility == View.VISIBLE

        override fun onGlobalLayout() {
            val currentVisibility = this@onVisibilityChanged.visibility == View.VISIBLE
            if (lastVisibility != currentVisibility) {
                lastVisibility = currentVisibility
                action(currentVisibility)
            }
        }
    })
}
