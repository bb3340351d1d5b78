// Stand-in for the draggable-view library io.github.hyuwah.draggableviewlib (not served here): it wraps a
// view, lets the user drag it inside its parent with a touch listener, passes a tap on as a click, and
// shows or hides it.
package io.github.hyuwah.draggableviewlib

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

class DraggableView<T : View> private constructor(val view: T) {

    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    init {
        makeDraggable()
    }

    fun show() {
        view.visibility = View.VISIBLE
    }

    fun hide() {
        view.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun makeDraggable() {
        val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    downX = v.x
                    downY = v.y
                    dragging = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    if (!dragging && dx * dx + dy * dy > touchSlop * touchSlop) dragging = true
                    if (dragging) moveTo(v, downX + dx, downY + dy)
                }

                MotionEvent.ACTION_UP -> if (!dragging) v.performClick()
            }
            true
        }
    }

    // Keeps the view inside its parent when the parent has been laid out.
    private fun moveTo(v: View, x: Float, y: Float) {
        val parent = v.parent as? View
        val maxX = ((parent?.width ?: 0) - v.width).toFloat()
        val maxY = ((parent?.height ?: 0) - v.height).toFloat()
        v.x = if (maxX > 0f) x.coerceIn(0f, maxX) else x
        v.y = if (maxY > 0f) y.coerceIn(0f, maxY) else y
    }

    class Builder<T : View>(private val view: T) {
        fun build(): DraggableView<T> = DraggableView(view)
    }
}
