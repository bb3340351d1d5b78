/*
 * Places a draggable Christmas sale badge over the main activity. Tapping it logs a click tagged
 * christmas and opens the Christmas paywall once the player is minimized. A premium observer hides
 * the badge for premium users and shows it otherwise, and it is registered under Overlay.Christmas
 * with a block that detaches that observer.
 */
package com.valdarix.fling.feature.blackfriday.furry

import androidx.lifecycle.Observer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.WidgetFurryChristmasOverlayBinding
import com.valdarix.fling.feature.christmas2025Paywall.ui.ChristmasPaywallDialog
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.showSingle
import io.github.hyuwah.draggableviewlib.DraggableView

internal fun MainActivity.installFurryChristmasOverlay() {
    // The right-hand binding is the activity's own binding, because the local is not yet in scope,
    // and passing true attaches the layout to rootView.
    val binding = WidgetFurryChristmasOverlayBinding.inflate(
        layoutInflater,
        binding.rootView, true
    )
    val overlay = DraggableView.Builder(binding.root).build()
    overlay.view
        .setOnClickListener {
            analytics.log(
                AnalyticsEvent(
                    "Sale_Button_Clicked",
                    mapOf(
                        "type" to "christmas"
                    )
                )
            )
            // The player is shrunk before the paywall dialog is shown.
            player.minimize()
            ChristmasPaywallDialog.newInstance("raging")
                .showSingle(supportFragmentManager, "christmas")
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
    // The trailing block is the only place that removes premiumObserver, so it is what detaches
    // this badge from premium updates.
    furryOverlays.add(Overlay.Christmas, showHideProxy) {
        viewModel.isPremium().removeObserver(premiumObserver)
    }
}
