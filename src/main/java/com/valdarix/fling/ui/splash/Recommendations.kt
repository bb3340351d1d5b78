/*
 * Holds two helpers shared by the recommendation dialogs. bindRecommendations wires the close
 * button, then loads books once in the view's lifecycle scope, filters them and adds one tappable
 * TextView per book. postDismissEvent reports a dismissal to the activity's fragment manager under
 * a key taken from the arguments.
 */
package com.valdarix.fling.ui.splash

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.color.MaterialColors
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.utils.navigateWithSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * At most this many books are listed.
 */
private const val RECOMMENDATIONS_COUNT = 3
/**
 * If loading takes longer than 5 s, withTimeoutOrNull returns null, orEmpty turns it into an empty
 * list, and the list stays empty.
 */
private const val LOAD_TIMEOUT_MS = 5_000L

/**
 * Fills the dialog's list with up to three public books the user has not started (other than
 * [excludeBookId]); tapping one opens its page. The close button closes the dialog.
 */
internal fun DialogFragment.bindRecommendations(view: View, bookRepo: FlingBookRepo, excludeBookId: String?, source: String) {
    // The !! makes a layout without these ids fail as soon as it is bound.
    view.findViewById<View>(R.id.recommendations_close)!!.setOnClickListener { dismiss() }
    val list = view.findViewById<LinearLayout>(R.id.recommendations_list)!!
    viewLifecycleOwner.lifecycleScope.launch {
        // Filtering runs before take, so excluded or started books use no slots. With five loaded
        // books and the first one excluded, books 2 to 4 are shown. A non-null bookmark counts as
        // started.
        val books = withTimeoutOrNull(LOAD_TIMEOUT_MS) { bookRepo.loadBooks() }.orEmpty()
            .filter { it.id != excludeBookId && it.bookmark == null }
            .take(RECOMMENDATIONS_COUNT)
        books.forEach { book ->
            list.addView(TextView(view.context).apply {
                text = book.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(MaterialColors.getColor(view, R.attr.contentMainPrimary))
                // These padding values are raw pixels, not dp.
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    (activity as? MainActivity)?.let {
                        navigateWithSource(it.navController, source, R.id.nav_book, bundleOf("bookId" to book.id))
                    }
                    dismiss()
                }
            })
        }
    }
}

/** Posts the dialog's dismissal as a fragment result under arguments["dismissEventKey"], if it has one. */
internal fun DialogFragment.postDismissEvent() {
    // Without a key or an attached activity, nothing is posted.
    val key = arguments?.getString("dismissEventKey") ?: return
    val activity = activity ?: return
    // During a configuration change the dialog is recreated, so its dismissal is not reported as
    // the user closing it.
    if (activity.isChangingConfigurations) return
    // The empty Bundle carries only the fact of dismissal to a listener registered under the same
    // key.
    activity.supportFragmentManager.setFragmentResult(key, Bundle())
}
