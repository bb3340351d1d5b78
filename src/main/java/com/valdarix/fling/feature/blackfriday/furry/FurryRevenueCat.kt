/*
 * Places a draggable sale badge, whose banner image and paywall come from a RevenueCat
 * replacement, over the main activity. The overlay under Overlay.RevenueCat is removed first, then
 * a new layout is inflated and its banner is loaded with Glide. Tapping the badge logs the paywall
 * name and opens a subscription paywall. A premium observer hides the badge for premium users, and
 * the registry receives a block that detaches that observer.
 */
package com.valdarix.fling.feature.blackfriday.furry

import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.WidgetFurryRevenuecatOverlayBinding
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallReplacement
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.showSingle
import io.github.hyuwah.draggableviewlib.DraggableView

fun MainActivity.installFurryRevenueCatOverlay(paywallName: String, furry: RevenueCatPaywallReplacement.FurryReplacement) {
    // Removing any existing RevenueCat overlay first means a repeated call replaces the badge
    // instead of stacking another one under the same key.
    furryOverlays.remove(Overlay.RevenueCat)
    val binding = WidgetFurryRevenuecatOverlayBinding.inflate(
        layoutInflater,
        binding.rootView, true
    )
    // Glide fills the banner asynchronously, so the badge can appear before the image has loaded.
    Glide.with(this).load(furry.image).into(binding.banner)
    val overlay = DraggableView.Builder(binding.root).build()
    overlay.view
        .setOnClickListener {
            analytics.log(
                AnalyticsEvent(
                    "Sale_Button_Clicked",
                    mapOf(
                        "type" to paywallName
                    )
                )
            )
            player.minimize()
            // The paywall identifier is the name with a suffix: for example, "summer" becomes
            // "summer_collection", while the analytics event above keeps the plain "summer".
            RevenueCatPaywallDialog.newInstance(
                paywallName + "_collection",
                PaywallType.Subscription
            )
                .showSingle(supportFragmentManager, "RevenueCatPaywallDialog")
        }
    val showHideProxy = overlay.asShowHideProxy()
    val premiumObserver = Observer<Boolean> { premium ->
        if (premium) {
            showHideProxy.hide()
        } else {
            showHideProxy.show()
        }
    }
    viewModel.isPremium().observe(this, premiumObserver)
    furryOverlays.add(Overlay.RevenueCat, showHideProxy) {
        viewModel.isPremium().removeObserver(premiumObserver)
    }
}
