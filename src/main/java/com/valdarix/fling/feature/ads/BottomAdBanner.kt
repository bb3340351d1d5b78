package com.valdarix.fling.feature.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import com.adnetwork.standin.AdNetworkStandIn
import com.valdarix.fling.MainActivity
import com.valdarix.fling.abtest.AdProvider
import com.valdarix.fling.databinding.WidgetBottomUniversalAdBannerBinding
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.utils.showSingle

/**
 * Puts the bottom ad banner of [provider] under the navigation bar (once); its close button offers the
 * paywall that removes ads. [isAppRestored] is true while the user can still take the free trial.
 */
@Suppress("UNUSED_PARAMETER")
fun MainActivity.installBottomAdBanner(provider: AdProvider, isAppRestored: Boolean) {
    if (adBinding != null) return
    val banner = WidgetBottomUniversalAdBannerBinding.inflate(layoutInflater, binding.rootView, true)
    banner.root.addView(
        AdNetworkStandIn.createBannerView(this, provider.groupName),
        0,
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
    banner.adCloseButton.setOnClickListener {
        CombinedPaywallWithDiscount.newInstance(BANNER_SOURCE).showSingle(supportFragmentManager, "paywall")
    }
    adBinding = banner
}

/** Removes the bottom ad banner, if one is installed. */
fun MainActivity.destroyBottomAdBanner() {
    val banner = adBinding ?: return
    (banner.root.parent as? ViewGroup)?.removeView(banner.root)
    adBinding = null
}

private const val BANNER_SOURCE = "ad_banner"
