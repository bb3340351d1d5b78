package com.valdarix.fling.utils

import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.MainActivity
import io.github.hyuwah.draggableviewlib.DraggableView

/** The floating buttons over the main screen. */
enum class Overlay {
    Wheel,
    Crystal,
    TimeForAds,
    BlackFriday,
    Christmas,
    RevenueCat,
    XdayDiscount,
}

/**
 * The floating buttons installed over the activity's main screen, one per [Overlay]. Created with the
 * activity, before its views exist, so it keeps no reference to them until the buttons are added.
 */
@Suppress("UNUSED_PARAMETER")
class MainActivityOverlays(activity: MainActivity) {

    private class Entry(val proxy: ShowHideProxy<DraggableView<*>>, val onRemove: () -> Unit)

    private val overlays = LinkedHashMap<Overlay, Entry>()

    // A layout mode hides every button; buttons added meanwhile start hidden too.
    private var forcedHidden = false

    /** Registers [proxy] under [overlay], replacing (and removing) an earlier one. */
    fun add(overlay: Overlay, proxy: ShowHideProxy<DraggableView<*>>, onRemove: () -> Unit = {}) {
        remove(overlay)
        overlays[overlay] = Entry(proxy, onRemove)
        if (forcedHidden) proxy.forceHideState()
    }

    /** Runs the overlay's on-remove action and takes its view off the screen. */
    fun remove(overlay: Overlay) {
        val entry = overlays.remove(overlay) ?: return
        entry.onRemove()
        val view = entry.proxy.target.view
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun contains(overlay: Overlay): Boolean = overlays.containsKey(overlay)

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getTargetView(overlay: Overlay): T? = overlays[overlay]?.proxy?.target?.view as T?

    fun show(overlay: Overlay, show: Boolean) {
        val proxy = overlays[overlay]?.proxy ?: return
        if (show) proxy.show() else proxy.hide()
    }

    fun hideAll() {
        overlays.values.forEach { it.proxy.hide() }
    }

    fun forceHide() {
        forcedHidden = true
        overlays.values.forEach { it.proxy.forceHideState() }
    }

    fun restoreState() {
        forcedHidden = false
        overlays.values.forEach { it.proxy.restoreState() }
    }
}
