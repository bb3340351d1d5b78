package com.valdarix.fling

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.core.view.iterator
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app in its host, Robolectric, as a first-time user does: the launcher opens MainActivity,
 * which sends the user through onboarding to the main screen; then each bottom tab is tapped in turn.
 * Prints what each screen shows and writes a screenshot of it under target/screens/.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = launch(MainActivity::class.java, launch)
        val onBoarding = next(first)
        show("onboarding", onBoarding)
        onBoarding.findViewById<View>(R.id.onboarding_start_button)!!.performClick()
        val main = next(onBoarding) as MainActivity
        show("main", main)
        for (item in main.binding.navView.menu) {
            if (!item.isVisible) continue
            main.binding.navView.selectedItemId = item.itemId
            ShadowLooper.idleMainLooper()
            show("tab_" + app.resources.getResourceEntryName(item.itemId), main)
        }
    }

    private fun next(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return launch(cls, intent)
    }

    /** As the system does: an activity that finishes in onCreate is not started or resumed. */
    private fun launch(cls: Class<out Activity>, intent: Intent): Activity {
        val controller = Robolectric.buildActivity(cls, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    private fun show(name: String, activity: Activity) {
        val root = activity.window.decorView
        println("== $name: ${activity.javaClass.simpleName}")
        if (activity is MainActivity) {
            println("destination: ${activity.navController.currentDestination?.label}, " +
                "layout mode: ${activity.layoutModeSwitcher.currentMode}")
            println("tabs: " + activity.binding.navView.menu.iterator().asSequence()
                .filter { it.isVisible }.joinToString { it.title.toString() })
        }
        texts(root).forEach { println("  text: $it") }
        val file = File(screens, "$name.png")
        file.outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isVisible -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
