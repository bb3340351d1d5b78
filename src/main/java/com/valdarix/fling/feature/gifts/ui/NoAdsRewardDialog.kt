/*
 * Shows a reward of minutes that newInstance stores in the arguments. Claiming records the time,
 * credits the minutes as seconds to the time balance, logs an analytics event and closes the
 * dialog. Hilt sets the injected fields before the view is created. minutes is read again from the
 * bundle on each access.
 */
package com.valdarix.fling.feature.gifts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Gives free minutes to a user who has seen no ads for a long time (once a day). */
@AndroidEntryPoint(DialogFragment::class)
class NoAdsRewardDialog : Hilt_NoAdsRewardDialog() {

    @Inject
    lateinit var appStorage: AppLocalStorage

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * This is computed on every read, so the arguments must already be set. Reading it otherwise
     * throws.
     */
    private val minutes: Int
        get() = requireArguments().getInt(ARG_MINUTES)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_no_ads_reward, container, false).apply {
            findViewById<TextView>(R.id.no_ads_reward_text)!!.text = getString(R.string.no_ads_reward_text, minutes)
            findViewById<View>(R.id.no_ads_reward_claim)!!.setOnClickListener { claim() }
        }

    private fun claim() {
        // Only the claim button stores this time. Dismissing the dialog any other way records
        // nothing and credits nothing.
        appStorage.noAdsRewardTime = System.currentTimeMillis()
        // The balance takes seconds, so 15 minutes becomes 900.
        timeBalanceManager.addTime(minutes * 60L, "no_ads_reward")
        analytics.log(AnalyticsEvent("No_Ads_Reward_Received", mapOf("minutes" to minutes)))
        dismiss()
    }

    companion object {
        private const val ARG_MINUTES = "minutes"

        fun newInstance(minutes: Int) = NoAdsRewardDialog().apply { arguments = bundleOf(ARG_MINUTES to minutes) }
    }
}
