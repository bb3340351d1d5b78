/*
 * Offers other books after one was left, by inflating its layout and handing the view to
 * bindRecommendations with that book excluded. On dismissal it reports the close through
 * postDismissEvent.
 */
package com.valdarix.fling.ui.splash

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.repository.FlingBookRepo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Other books for a user who left a book early; its dismissal is posted under arguments["dismissEventKey"].
 */
@AndroidEntryPoint(DialogFragment::class)
class RecommendationBookNotFitDialog : Hilt_RecommendationBookNotFitDialog() {

    @Inject
    lateinit var bookRepo: FlingBookRepo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_recommend_not_fit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the dialog was created without newInstance, the id is null and no book is excluded.
        bindRecommendations(view, bookRepo, requireArguments().getString(ARG_BOOK_ID), source = "recommendation_not_fit")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // postDismissEvent skips configuration changes, so a dialog recreated on rotation does not
        // report a close.
        postDismissEvent()
    }

    companion object {
        private const val ARG_BOOK_ID = "bookId"

        /**
         * Only the book id is stored. A dismissal is posted only if the caller also puts
         * "dismissEventKey" into the arguments.
         */
        fun newInstance(bookId: String) = RecommendationBookNotFitDialog().apply {
            arguments = bundleOf(ARG_BOOK_ID to bookId)
        }
    }
}
