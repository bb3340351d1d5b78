package com.valdarix.fling.ui

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Snackbars of the app, shown in [view]'s window. */
class FlingSnackbar(private val view: View) {

    /** An error message; above [anchor] when given. */
    fun showError(message: String, anchor: View? = null) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
            setBackgroundTint(ERROR_BACKGROUND)
            setTextColor(Color.WHITE)
            if (anchor != null) anchorView = anchor
        }.show()
    }

    private companion object {
        const val ERROR_BACKGROUND = 0xFFC62828.toInt()
    }
}
