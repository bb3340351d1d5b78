/*
 * Places a draggable Black Friday sale badge over the main activity. Tapping it logs a click,
 * minimizes the player and opens the Black Friday paywall. The badge's show/hide proxy follows the
 * premium LiveData and is registered in furryOverlays together with a block that detaches that
 * observer.
 */
package com.valdarix.fling.feature.blackfriday.furry

import androidx.lifecycle.Observer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.WidgetFurryBlackfridayOverlayBinding
import com.valdarix.fling.feature.blackFriday2025Paywall.ui.BlackFridayPaywallDialog
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.showSingle
import io.github.hyuwah.draggableviewlib.DraggableView

internal fun MainActivity.installFurryBlackFridayOverlay() {
    // Inside this initializer, binding still names the activity's binding, so the badge is
    // attached to the activity's rootView immediately.
    val binding = WidgetFurryBlackfridayOverlayBinding.inflate(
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
                        "type" to "black_friday"
                    )
                )
            )
            player.minimize()
            BlackFridayPaywallDialog.newInstance("raging")
                .showSingle(supportFragmentManager, "blackFriday")
        }
    val showHideProxy = overlay.asShowHideProxy()
    val premiumObserver = Observer<Boolean> { premium ->
        if (premium) {
            showHideProxy.hide()
        } else {
            showHideProxy.show()
        }
    }
    // Observing with the activity as lifecycle owner means the badge is hidden or shown from the
    // premium value whenever the activity is active.
    viewModel.isPremium().observe(this, premiumObserver)
    furryOverlays.add(Overlay.BlackFriday, showHideProxy) {
        viewModel.isPremium().removeObserver(premiumObserver)
    }
}
