package com.valdarix.fling.feature.xdaydiscount.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.valdarix.fling.MainActivity
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.databinding.WidgetFurryXdiscountOverlayBinding
import com.valdarix.fling.feature.xdaydiscount.ui.widget.FurryXdayDiscountView
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.showSingle
import io.github.hyuwah.draggableviewlib.DraggableView

fun MainActivity.installFurryXdayDiscountOverlay(binding: ActivityMainBinding) {
    val furryBinding = WidgetFurryXdiscountOverlayBinding.inflate(
        layoutInflater, binding.furryOverlay, true
    )

    val dw = DraggableView.Builder(furryBinding.root)
        .build()

    // Throws ClassCastException unless the inflated root is a FurryXdayDiscountView.
    val xdiscountVu = dw.view as FurryXdayDiscountView

    xdiscountVu.setOnClickListener {
        DayXdiscountDialog.newInstance("raging", true).showSingle(
            supportFragmentManager,
            "Day X discount"
        )
    }

    val show = dw.asShowHideProxy()

    furryOverlays.add(Overlay.XdayDiscount, show)

    (show.target.view as FurryXdayDiscountView).visibility = View.GONE

    val owner: LifecycleOwner = this

    // Tied to this activity's lifecycle, so updates stop once it is destroyed.
    viewModel.isFurryXdayDiscountVisible().observe(owner, Observer {
        if (it.isVisible) {
            (show.target.view as FurryXdayDiscountView).offerTime = it.timeMs
            show.show()
        } else {
            show.hide()
        }
    })
}
