package com.valdarix.fling.utils

import android.view.View
import io.github.hyuwah.draggableviewlib.DraggableView

/**
 * Shows and hides [target], and lets a layout mode hide it for a while: forceHideState hides it,
 * restoreState shows it again if it was shown before (or show was called meanwhile). A show made
 * while the forced hide is in effect waits for restoreState. [isShown], when given, reads the
 * target's own state at forceHideState.
 */
class ShowHideProxy<out T>(
    val target: T,
    private val onShow: (T) -> Unit,
    private val onHide: (T) -> Unit,
    private val isShown: ((T) -> Boolean)? = null,
) {
    private var shown = false
    private var forcedHidden = false

    fun show() {
        shown = true
        if (!forcedHidden) onShow(target)
    }

    fun hide() {
        shown = false
        onHide(target)
    }

    fun forceHideState() {
        if (forcedHidden) return
        isShown?.let { shown = it(target) }
        forcedHidden = true
        if (shown) onHide(target)
    }

    fun restoreState() {
        if (!forcedHidden) return
        forcedHidden = false
        if (shown) onShow(target)
    }
}

fun <T> T.asShowHideProxy(show: (T) -> Unit, hide: (T) -> Unit): ShowHideProxy<T> =
    ShowHideProxy(this, show, hide)

fun <T : View> DraggableView<T>.asShowHideProxy(): ShowHideProxy<DraggableView<T>> =
    ShowHideProxy(this, { it.show() }, { it.hide() }, { it.view.visibility == View.VISIBLE })
