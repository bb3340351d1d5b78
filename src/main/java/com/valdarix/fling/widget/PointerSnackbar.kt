package com.valdarix.fling.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valdarix.fling.R

/**
 * A small message bubble with a pointer at [target], put into the anchor's suitable parent. Its view
 * carries the tag "snackbar_" + anchor id, so it can be found again and removed from that parent.
 */
class PointerSnackbar private constructor(
    private val parent: ViewGroup,
    private val target: View,
    private val view: View,
    private val offsetPx: Int,
) {
    enum class PointerDirection { DOWN }

    private val pointer: View = view.findViewById<View>(R.id.snackbar_pointer)!!

    private val placeOnLayout = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> place() }

    fun show() {
        if (view.parent != null) return
        view.addOnLayoutChangeListener(placeOnLayout)
        target.addOnLayoutChangeListener(placeOnLayout)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                target.removeOnLayoutChangeListener(placeOnLayout)
                view.removeOnAttachStateChangeListener(this)
            }
        })
        parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // DOWN: the bubble sits above the target, its pointer under the bubble at the target's centre.
    private fun place() {
        if (view.width == 0) return
        val targetInWindow = IntArray(2)
        val parentInWindow = IntArray(2)
        target.getLocationInWindow(targetInWindow)
        parent.getLocationInWindow(parentInWindow)
        val targetCenterX = targetInWindow[0] - parentInWindow[0] + target.width / 2f
        val targetTop = (targetInWindow[1] - parentInWindow[1]).toFloat()
        val maxX = (parent.width - view.width).coerceAtLeast(0).toFloat()
        view.translationX = (targetCenterX - view.width / 2f).coerceIn(0f, maxX)
        view.translationY = targetTop - view.height + offsetPx
        pointer.translationX = targetCenterX - (view.translationX + view.width / 2f)
    }

    companion object {
        fun make(
            anchor: View,
            target: View,
            text: String,
            direction: PointerDirection,
            offset: Int,
        ): PointerSnackbar {
            val parent = anchor.findSuitableParent()
                ?: throw IllegalArgumentException("No suitable parent found from the given view.")
            val view = LayoutInflater.from(anchor.context).inflate(R.layout.snackbar_with_pointer, parent, false)
            view.tag = "snackbar_" + anchor.id
            view.findViewById<TextView>(R.id.message_text)!!.text = text
            val offsetPx = (offset * anchor.resources.displayMetrics.density).toInt()
            return PointerSnackbar(parent, target, view, offsetPx)
        }
    }
}

/**
 * The parent a snackbar-like view goes into: the nearest CoordinatorLayout up the tree, else the
 * activity's content frame, else the outermost FrameLayout passed on the way.
 */
fun View.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    while (view != null) {
        if (view is CoordinatorLayout) return view
        if (view is FrameLayout) {
            if (view.id == android.R.id.content) return view
            fallback = view
        }
        view = view.parent as? View
    }
    return fallback
}
