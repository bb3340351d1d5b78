package com.valdarix.fling.ui.data

import android.widget.TextView

/** A badge of a book tile and the view that shows it. */
data class BadgeUI(
    val view: TextView?,
    val isVisible: Boolean,
    val isImportant: Boolean = false,
    val text: String?,
)
