/*
 * Suggests books after launch by inflating its own layout and filling it through
 * bindRecommendations. It tags taps with its own source and reports its dismissal through
 * postDismissEvent.
 */
package com.valdarix.fling.ui.splash

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.repository.FlingBookRepo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Books to start with, shown after launch; its dismissal is posted under arguments["dismissEventKey"]. */
@AndroidEntryPoint(DialogFragment::class)
class SplashRecommendationsDialog : Hilt_SplashRecommendationsDialog() {

    @Inject
    lateinit var bookRepo: FlingBookRepo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_splash_recommendations, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // No book is excluded, so every loaded book without a bookmark qualifies.
        bindRecommendations(view, bookRepo, excludeBookId = null, source = "splash_recommendations")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This dialog has no factory, so the caller must set "dismissEventKey" in the arguments.
        // Without it, nothing is posted.
        postDismissEvent()
    }
}
