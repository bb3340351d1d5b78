package com.valdarix.fling.feature.auto_close_dialogs

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Keeps track of the dialogs open over an activity (register it recursively on the activity's fragment
 * manager); [clear] closes the ones still open, so none is restored with a new activity.
 */
class DialogTracker @Inject constructor() : FragmentManager.FragmentLifecycleCallbacks() {

    private val dialogs = mutableListOf<WeakReference<DialogFragment>>()

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f is DialogFragment) dialogs.add(WeakReference(f))
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        dialogs.removeAll { it.get() == null || it.get() === f }
    }

    fun clear() {
        val open = dialogs.mapNotNull { it.get() }
        dialogs.clear()
        open.filter { it.isAdded && !it.isStateSaved }.forEach { it.dismissAllowingStateLoss() }
    }
}
