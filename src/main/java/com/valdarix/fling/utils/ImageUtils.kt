package com.valdarix.fling.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Loads [ref] (anything Glide loads: a URL, a file path, a Uri, a resource id) into this view. */
fun ImageView.loadImage(ref: Any?) {
    Glide.with(this).load(ref).into(this)
}

/** Loads [ref] blurred, so that the picture shows only as colours and shapes. */
fun ImageView.loadImageBlur(ref: Any?) {
    Glide.with(this).load(ref).transform(BlurTransformation()).into(this)
}

/** Blurs by scaling down by [sampling] and box-blurring the small bitmap twice with [radius]. */
class BlurTransformation(
    private val radius: Int = 4,
    private val sampling: Int = 8,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val small = pool.get(width, height, Bitmap.Config.ARGB_8888)
        Canvas(small).drawBitmap(toTransform, null, Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))

        val pixels = IntArray(width * height)
        val buffer = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        repeat(2) {
            blurPass(pixels, buffer, width, height, horizontal = true)
            blurPass(buffer, pixels, width, height, horizontal = false)
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height)
        return small
    }

    private fun blurPass(src: IntArray, dst: IntArray, w: Int, h: Int, horizontal: Boolean) {
        for (y in 0 until h) {
            for (x in 0 until w) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                for (k in -radius..radius) {
                    val sx = if (horizontal) (x + k).coerceIn(0, w - 1) else x
                    val sy = if (horizontal) y else (y + k).coerceIn(0, h - 1)
                    val c = src[sy * w + sx]
                    a += c ushr 24
                    r += (c shr 16) and 0xff
                    g += (c shr 8) and 0xff
                    b += c and 0xff
                }
                val n = 2 * radius + 1
                dst[y * w + x] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID-$radius-$sampling".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    private companion object {
        const val ID = "com.valdarix.fling.utils.BlurTransformation"
    }
}
