package com.valdarix.fling.feature.auto_close_dialogs

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Keeps track of the dialogs open over an activity (register it recursively on the activity's fragment
 * manager); [clear] closes the ones still open. A dialog that the saved state restores with a new activity
 * was attached before the tracker was registered: it is closed when it starts, so none comes back.
 */
class DialogTracker @Inject constructor() : FragmentManager.FragmentLifecycleCallbacks() {

    private val dialogs = mutableListOf<WeakReference<DialogFragment>>()

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f is DialogFragment) dialogs.add(WeakReference(f))
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (f is DialogFragment && dialogs.none { it.get() === f }) f.dismissAllowingStateLoss()
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        dialogs.removeAll { it.get() == null || it.get() === f }
    }

    fun clear() {
        val open = dialogs.mapNotNull { it.get() }
        dialogs.clear()
        open.filter { it.isAdded }.forEach { it.dismissAllowingStateLoss() }
    }
}
