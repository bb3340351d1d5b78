/*
 * Inflates the furry day-X discount widget into the activity's overlay container, makes it
 * draggable and opens the discount dialog on tap. A show/hide proxy is registered under
 * Overlay.XdayDiscount, and the view model's visibility state then drives it, setting the offer
 * time before each show.
 */
package com.valdarix.fling.feature.xdaydiscount.ui

import android.view.View
import androidx.lifecycle.Observer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.databinding.WidgetFurryXdiscountOverlayBinding
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.showSingle
import io.github.hyuwah.draggableviewlib.DraggableView

fun MainActivity.installFurryXdayDiscountOverlay(binding: ActivityMainBinding) {
    // Passing true attaches the inflated root to binding.furryOverlay at once.
    val furryBinding = WidgetFurryXdiscountOverlayBinding.inflate(
        layoutInflater, binding.furryOverlay, true
    )

    val draggableView = DraggableView.Builder(furryBinding.root)
        .build()

    val xdayDiscountView = draggableView.view

    xdayDiscountView.setOnClickListener {
        DayXdiscountDialog.newInstance("raging", true).showSingle(
            supportFragmentManager,
            "Day X discount"
        )
    }

    val show = draggableView.asShowHideProxy()

    furryOverlays.add(Overlay.XdayDiscount, show)

    // Starts hidden until the observed state reports visible.
    show.target.view.visibility = View.GONE

    viewModel.isFurryXdayDiscountVisible().observe(this, Observer {
        if (it.isVisible) {
            show.target.view.offerTime = it.timeMs
            show.show()
        } else {
            show.hide()
        }
    })
}
