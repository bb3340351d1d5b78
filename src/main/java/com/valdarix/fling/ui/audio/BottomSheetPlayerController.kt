package com.valdarix.fling.ui.audio

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The player bottom sheet: hidden, mini (collapsed: only the mini player shows, above the bottom
 * navigation) or full (expanded over the screen). The state asked for last is the one reported,
 * also while the sheet is still moving.
 */
class BottomSheetPlayerController(
    private val sheet: View,
    private val miniPlayer: View,
    private val fullPlayer: View,
    private val pausePlayback: () -> Unit,
    private val onFullPlayerShown: (Boolean) -> Unit,
) {
    private val behavior = BottomSheetBehavior.from(sheet)
    private var state = BottomSheetBehavior.STATE_HIDDEN
    private var bottomOffset = 0

    init {
        behavior.isHideable = true
        behavior.skipCollapsed = false
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        sheet.visibility = View.INVISIBLE
        fullPlayer.visibility = View.INVISIBLE
        updatePeekHeight()
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN,
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        changeState(newState)
                        fullPlayer.visibility =
                            if (newState == BottomSheetBehavior.STATE_EXPANDED) View.VISIBLE else View.INVISIBLE
                        // A hidden sheet lies below the screen; it is made invisible once it gets there.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) sheet.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset > 0f) fullPlayer.visibility = View.VISIBLE
            }
        })
        // The mini player opens the full one; in the full player it collapses it again.
        miniPlayer.setOnClickListener {
            if (state == BottomSheetBehavior.STATE_EXPANDED) minimize() else show(mini = false)
        }
    }

    /** Full player when [show] and not [mini]; otherwise the mini player. */
    fun show(show: Boolean = true, mini: Boolean = false) {
        setState(if (show && !mini) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED)
    }

    /** Hides the sheet and pauses playback; [onHide] runs once the hide is asked for. */
    fun hide(onHide: () -> Unit = {}) {
        pausePlayback()
        setState(BottomSheetBehavior.STATE_HIDDEN)
        onHide()
    }

    fun hideAndKeepPlaying() {
        setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    fun isHidden(): Boolean = state == BottomSheetBehavior.STATE_HIDDEN

    fun isMiniPlayer(): Boolean = state == BottomSheetBehavior.STATE_COLLAPSED

    /** Collapses the full player to the mini player; a hidden player stays hidden. */
    fun minimize() {
        if (state != BottomSheetBehavior.STATE_HIDDEN) setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /** [offset]: distance from the bottom of the sheet's parent to where the mini player must end. */
    fun updateBottomOffset(offset: Int) {
        if (offset == bottomOffset) return
        bottomOffset = offset
        updatePeekHeight()
    }

    private fun updatePeekHeight() {
        behavior.peekHeight = miniPlayer.layoutParams.height + bottomOffset
    }

    private fun setState(newState: Int) {
        changeState(newState)
        if (newState != BottomSheetBehavior.STATE_HIDDEN) sheet.visibility = View.VISIBLE
        if (newState == BottomSheetBehavior.STATE_EXPANDED) fullPlayer.visibility = View.VISIBLE
        behavior.state = newState
    }

    private fun changeState(newState: Int) {
        val wasFull = state == BottomSheetBehavior.STATE_EXPANDED
        state = newState
        val isFull = newState == BottomSheetBehavior.STATE_EXPANDED
        if (isFull != wasFull) onFullPlayerShown(isFull)
    }
}
