package com.valdarix.fling.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [ref] (anything Glide loads: a URL, a file path, a Uri, a resource id) into this view. */
fun ImageView.loadImage(ref: Any?) {
    Glide.with(this).load(ref).into(this)
}

/**
 * Loads [ref] blurred: decoded at [BLUR_SIZE_PX] and scaled up by the view with filtering, so the
 * picture shows only as colours and shapes.
 */
fun ImageView.loadImageBlur(ref: Any?) {
    Glide.with(this).load(ref).override(BLUR_SIZE_PX).into(this)
}

private const val BLUR_SIZE_PX = 24
