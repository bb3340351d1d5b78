// Stand-in for androidx.navigation:navigation-ui (not served here): a working replacement of the two
// members the project calls, NavigationUI.onNavDestinationSelected and NavigationBarView.setupWithNavController
// (without the library's transition animations).
package androidx.navigation.ui

import android.view.Menu
import android.view.MenuItem
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

object NavigationUI {

    /**
     * Navigates to the destination with the item's id, single-top, restoring its saved state; unless the
     * item is in the secondary category, everything above the graph's start destination is popped with
     * its state saved. Returns whether the current destination is then the item's.
     */
    @JvmStatic
    fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
        val builder = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
        if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
            builder.setPopUpTo(findStartDestination(navController.graph).id, inclusive = false, saveState = true)
        }
        return try {
            navController.navigate(item.itemId, null, builder.build())
            navController.currentDestination?.let { matchDestination(it, item.itemId) } ?: false
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * Item selection navigates through [onNavDestinationSelected]; each destination change checks the
     * item whose id is the destination's or one of its parents' (dialogs leave the selection as it is).
     */
    @JvmStatic
    fun setupWithNavController(navigationBarView: NavigationBarView, navController: NavController) {
        navigationBarView.setOnItemSelectedListener { item -> onNavDestinationSelected(item, navController) }
        val viewRef = WeakReference(navigationBarView)
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: android.os.Bundle?) {
                val view = viewRef.get()
                if (view == null) {
                    navController.removeOnDestinationChangedListener(this)
                    return
                }
                if (destination is FloatingWindow) return
                val menu = view.menu
                for (index in 0 until menu.size()) {
                    val item = menu.getItem(index)
                    if (matchDestination(destination, item.itemId)) item.isChecked = true
                }
            }
        })
    }

    private fun matchDestination(destination: NavDestination, destId: Int): Boolean =
        generateSequence(destination) { it.parent }.any { it.id == destId }

    private fun findStartDestination(graph: NavGraph): NavDestination {
        var start: NavDestination = graph
        while (start is NavGraph) {
            start = start.findNode(start.startDestinationId) ?: break
        }
        return start
    }
}

fun NavigationBarView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
