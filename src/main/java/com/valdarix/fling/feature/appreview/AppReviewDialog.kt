/*
 * Asks for a star rating and reports each step to analytics. The send button stays disabled until
 * at least one star is chosen. Sending marks the review as done in AppLocalStorage, which stops
 * AppReviewManager from asking again, and then closes the dialog. Every event carries the trigger,
 * book id and episode index that newInstance put in the arguments.
 */
package com.valdarix.fling.feature.appreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.utils.openStorePage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Asks the user to rate the app; four or five stars lead on to the store page. */
@AndroidEntryPoint(DialogFragment::class)
class AppReviewDialog : Hilt_AppReviewDialog() {

    @Inject
    lateinit var appStorage: AppLocalStorage

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Rebuilt from the arguments on each read. episode_index is null rather than 0 when no episode
     * was given, because newInstance puts that key only for a non-null index.
     */
    private val params: Map<String, Any?>
        get() {
            val args = requireArguments()
            return mapOf(
                "trigger" to args.getString(ARG_TRIGGER),
                "book_id" to args.getString(ARG_BOOK_ID),
                "episode_index" to if (args.containsKey(ARG_EPISODE_INDEX)) args.getInt(ARG_EPISODE_INDEX) else null,
            )
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_app_review, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rating = view.findViewById<RatingBar>(R.id.app_rating)!!
        val send = view.findViewById<View>(R.id.app_review_send_button)!!
        rating.setOnRatingBarChangeListener { _, stars, _ -> send.isEnabled = stars >= 1f }
        // The listener covers later changes; this line sets the button for the rating the bar
        // starts with.
        send.isEnabled = rating.rating >= 1f
        // The float rating is truncated, so a rating of 4.5 stars is reported as 4.
        send.setOnClickListener { rate(rating.rating.toInt()) }
        view.findViewById<View>(R.id.app_review_maybe_later1)!!.setOnClickListener {
            analytics.log(AnalyticsEvent("App_Review_Later", params))
            dismiss()
        }
        // Logged only on first creation, not again when the dialog is recreated from saved state.
        if (savedInstanceState == null) analytics.log(AnalyticsEvent("App_Review_Viewed", params))
    }

    private fun rate(stars: Int) {
        // Set for any rating, even one star, before the store page may open.
        appStorage.appReviewDone = true
        analytics.log(AnalyticsEvent("App_Review_Rated", params + ("rating" to stars)))
        if (stars >= 4) requireContext().openStorePage()
        dismiss()
    }

    companion object {
        private const val ARG_TRIGGER = "trigger"
        private const val ARG_BOOK_ID = "bookId"
        private const val ARG_EPISODE_INDEX = "episodeIndex"

        /** [trigger] is what led to the question; a finished book also gives its id and episode. */
        fun newInstance(trigger: String, bookId: String? = null, episodeIndex: Int? = null) = AppReviewDialog().apply {
            arguments = bundleOf(ARG_TRIGGER to trigger, ARG_BOOK_ID to bookId).apply {
                episodeIndex?.let { putInt(ARG_EPISODE_INDEX, it) }
            }
        }
    }
}
