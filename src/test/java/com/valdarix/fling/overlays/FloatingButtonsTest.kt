package com.valdarix.fling.overlays

import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.valdarix.fling.MainActivity
import com.valdarix.fling.utils.MainActivityOverlays
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import io.github.hyuwah.draggableviewlib.DraggableView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FloatingButtonsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun dragMovesTheButtonAndATapClicksIt() {
        val parent = FrameLayout(app)
        val view = View(app)
        parent.addView(view, FrameLayout.LayoutParams(100, 100))
        val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        parent.measure(exactly, exactly)
        parent.layout(0, 0, 1000, 1000)
        val button = DraggableView.Builder(view).build()
        var clicks = 0
        button.view.setOnClickListener { clicks++ }

        touch(view, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(view, MotionEvent.ACTION_MOVE, 250f, 350f)
        touch(view, MotionEvent.ACTION_UP, 250f, 350f)
        assertEquals(200f, view.x)
        assertEquals(300f, view.y)
        assertEquals(0, clicks)

        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(view, MotionEvent.ACTION_UP, 10f, 10f)
        assertEquals(1, clicks)
    }

    @Test
    fun layoutModesHideTheButtonsAndRestoreEachOnesState() {
        val overlays = MainActivityOverlays(Robolectric.buildActivity(MainActivity::class.java).get())
        val parent = FrameLayout(app)
        val wheel = button(parent)
        val ads = button(parent)
        var removed = false
        overlays.add(Overlay.Wheel, wheel.asShowHideProxy())
        overlays.add(Overlay.TimeForAds, ads.asShowHideProxy()) { removed = true }
        overlays.show(Overlay.Wheel, true)
        overlays.show(Overlay.TimeForAds, false)

        overlays.forceHide()
        assertEquals(View.GONE, wheel.view.visibility)
        overlays.restoreState()
        assertEquals(View.VISIBLE, wheel.view.visibility)
        assertEquals(View.GONE, ads.view.visibility)

        overlays.hideAll()
        assertEquals(View.GONE, wheel.view.visibility)

        assertSame(ads.view, overlays.getTargetView<View>(Overlay.TimeForAds))
        overlays.remove(Overlay.TimeForAds)
        assertTrue(removed)
        assertFalse(overlays.contains(Overlay.TimeForAds))
        assertNull(ads.view.parent)
    }

    private fun button(parent: FrameLayout) = DraggableView.Builder(View(app).also { parent.addView(it) }).build()

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(0L, 0L, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
}
