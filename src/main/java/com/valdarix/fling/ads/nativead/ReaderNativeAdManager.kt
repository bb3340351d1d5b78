package com.valdarix.fling.ads.nativead

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.adnetwork.standin.AdNetworkStandIn
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingBillingService
import javax.inject.Inject

/** Native ads between the text reader's chapters, from the ad network (here its stand-in [AdNetworkStandIn]). */
class ReaderNativeAdManager @Inject constructor(private val billing: FlingBillingService) {

    /** Puts the native ad of section [id] after chapter [chapter] into [container]; premium users get none. */
    fun renderInto(container: FrameLayout, chapter: Int, id: String) {
        if (billing.isPremium.value) return
        val ad = AdNetworkStandIn.loadNativeAd("reader_chapter_${chapter}_$id")
        val view = LayoutInflater.from(container.context).inflate(R.layout.reader_native_ad, container, false)
        view.findViewById<TextView>(R.id.title_text_view)?.text = ad.headline
        view.findViewById<TextView>(R.id.body_text_view)?.text = ad.body
        view.findViewById<TextView>(R.id.advertiser_textView)?.text = ad.advertiser
        view.findViewById<Button>(R.id.cta_button)?.text = ad.callToAction
        container.addView(view)
    }
}
