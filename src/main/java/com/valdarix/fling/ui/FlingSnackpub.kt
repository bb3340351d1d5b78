/*
 * Shows a coloured hint card as a child of the window's content frame, placed above an anchor view
 * and removed when its timer runs out. make() inflates and styles the card. show() attaches it,
 * starts the hide timer and runs the shown listeners, while a global layout listener calls place()
 * while the card is attached. dismiss() undoes each of these steps. Every method checks whether
 * the card is attached (view.parent), so repeated show or dismiss calls do nothing extra.
 */
package com.valdarix.fling.ui

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.valdarix.fling.R

/**
 * A small hint card (title and subtitle) shown over the window's content, above its anchor view, that
 * closes itself after its duration.
 */
class FlingSnackpub private constructor(
    private val parent: FrameLayout,
    private val view: View,
    private val durationMs: Int,
    private val offsetPx: Int,
) {

    /** Card and text colours. */
    enum class ColorScheme(val background: Int, val text: Int) {
        Purple(0xFF6A1B9A.toInt(), 0xFFFFFFFF.toInt()),
    }

    private var anchor: View? = null
    private val shownListeners = mutableListOf<() -> Unit>()
    private val hideRunnable = Runnable { dismiss() }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { place() }

    fun setAnchorView(anchor: View) {
        this.anchor = anchor
        if (view.parent != null) place()
    }

    /** Runs [block] each time the card is shown. */
    fun onShown(block: () -> Unit) {
        shownListeners.add(block)
    }

    fun show() {
        if (view.parent != null) return
        // With an anchor, the card starts at the top-left corner, so the translations set in
        // place() are measured from the parent's origin.
        val gravity = if (anchor == null) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.TOP or Gravity.START
        parent.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        )
        // Re-places the card after each layout, including its first measure. Before that measure
        // its width and height are 0.
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.postDelayed(hideRunnable, durationMs.toLong())
        shownListeners.forEach { it() }
    }

    fun dismiss() {
        view.removeCallbacks(hideRunnable)
        if (view.parent == null) return
        view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        parent.removeView(view)
    }

    /** Centres the card over the anchor, its bottom at the anchor's top (moved by the offset). */
    private fun place() {
        val anchor = anchor ?: return
        if (view.parent == null) return
        val anchorPos = IntArray(2).also { anchor.getLocationInWindow(it) }
        val parentPos = IntArray(2).also { parent.getLocationInWindow(it) }
        val maxX = (parent.width - view.width).coerceAtLeast(0).toFloat()
        // Example: an anchor at x=300 that is 200 wide, with a card 400 wide, gives 300 + (200 -
        // 400) / 2 = 200. In a 1080-wide parent that stays within 0..680.
        view.translationX = (anchorPos[0] - parentPos[0] + (anchor.width - view.width) / 2f).coerceIn(0f, maxX)
        // Clamped at 0, so a card taller than the space above the anchor still starts at the
        // parent's top.
        view.translationY = (anchorPos[1] - parentPos[1] - view.height + offsetPx).coerceAtLeast(0).toFloat()
    }

    companion object {
        /** A card in [view]'s window; [offset] (dp) moves it down from its place above the anchor. */
        fun make(
            view: View,
            scheme: ColorScheme,
            title: String,
            subtitle: String,
            durationMs: Int,
            offset: Int,
        ): FlingSnackpub {
            val root = view.rootView
            // Falls back to the root view itself, cast as a FrameLayout, when no content frame is
            // found.
            val parent = root.findViewById<FrameLayout>(android.R.id.content) ?: root as FrameLayout
            val card = LayoutInflater.from(view.context).inflate(R.layout.widget_snackpub, parent, false)
            val density = view.resources.displayMetrics.density
            card.background = GradientDrawable().apply {
                setColor(scheme.background)
                cornerRadius = 12 * density
            }
            card.findViewById<TextView>(R.id.snackpub_title)!!.apply {
                text = title
                setTextColor(scheme.text)
            }
            card.findViewById<TextView>(R.id.snackpub_subtitle)!!.apply {
                text = subtitle
                setTextColor(scheme.text)
            }
            // Converts the offset from dp to pixels. For example, 8 dp at density 2.75 gives 22
            // px.
            return FlingSnackpub(parent, card, durationMs, (offset * density).toInt())
        }
    }
}
