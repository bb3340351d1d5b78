package com.valdarix.fling.feature.text_books

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.utils.hideWithAlpha
import com.valdarix.fling.utils.showWithAlpha

/**
 * The mini bookmark bar of the main screen: a "continue reading" bar for the text book left last,
 * shown above the bottom navigation. A tap opens that book in the text reader.
 */
class MiniBookmarkController(
    private val activity: MainActivity,
    private val root: TextView,
) {
    private var bookId: String? = null
    private var hidden = root.visibility != View.VISIBLE

    init {
        root.setOnClickListener {
            bookId?.let { activity.navController.navigate(R.id.nav_text_book, bundleOf("bookId" to it)) }
        }
    }

    fun setBookId(bookId: String) {
        this.bookId = bookId
    }

    fun show() {
        hidden = false
        root.showWithAlpha()
    }

    fun hide(animate: Boolean = true) {
        hidden = true
        if (animate) {
            root.hideWithAlpha(View.GONE)
        } else {
            root.animate().cancel()
            root.alpha = 0f
            root.visibility = View.GONE
        }
    }

    fun isHidden(): Boolean = hidden

    /** [offset]: distance from the bottom of the parent to where the bar must end. */
    fun updateBottomOffset(offset: Int) {
        val params = root.layoutParams as ViewGroup.MarginLayoutParams
        if (params.bottomMargin == offset) return
        params.bottomMargin = offset
        root.layoutParams = params
    }
}
