package com.valdarix.fling.utils

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

/** Navigates to [destId] with [args], adding the screen the user came from under "source". */
fun navigateWithSource(nav: NavController, source: String, @IdRes destId: Int, args: Bundle? = null) {
    val bundle = args ?: Bundle()
    bundle.putString("source", source)
    nav.navigate(destId, bundle)
}
