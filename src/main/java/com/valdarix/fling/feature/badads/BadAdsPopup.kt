/*
 * Shows BadAdsDialog through showSingle only when the caller passes true. The dialog clears the
 * report that AdLoadMonitor sets after three failed ad loads in a row.
 */
package com.valdarix.fling.feature.badads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Shows the bad-ads popup when ads misbehaved ([hasBadAds]); true when shown. */
fun FragmentActivity.showBadAdsPopupIfNeeded(hasBadAds: Boolean): Boolean {
    if (!hasBadAds) return false
    BadAdsDialog().showSingle(supportFragmentManager, "Bad Ads")
    return true
}

/** Thanks the user for the bad-ads report; once shown, the report is cleared. */
@AndroidEntryPoint(DialogFragment::class)
class BadAdsDialog : Hilt_BadAdsDialog() {

    @Inject
    lateinit var appStorage: AppLocalStorage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bad_ads, container, false).apply {
            findViewById<View>(R.id.bad_ads_close)!!.setOnClickListener { dismiss() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared when the view is built, not when the dialog closes, so the report is gone even
        // if the user leaves with back; recreating the view clears it again.
        appStorage.badAdsReported = false
    }
}
