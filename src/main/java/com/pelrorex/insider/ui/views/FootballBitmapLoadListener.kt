/*
 * Takes a loaded bitmap for a ViewFootball, resizes it to the ball diameter, stores it on the view
 * and redraws; a failed load or a null bitmap changes nothing.
 */
package com.pelrorex.insider.ui.views

import android.graphics.Bitmap

import g2.a_2

import i2.q_2

import x2.h_2

import y2.i_2

class FootballBitmapLoadListener internal constructor(private val football: ViewFootball) : h_2<Bitmap?> {

    override fun b(error: q_2?, model: Any?, target: i_2<Bitmap?>?, isFirstResource: Boolean): Boolean {
        return true
    }

    override fun d(bitmap: Bitmap?, model: Any?, target: i_2<Bitmap?>?, dataSource: a_2?, isFirstResource: Boolean): Boolean {
        if (bitmap == null) {
            return true
        }
        // 30 density units as whole pixels. At density 2.0 this is 60, so a 120x120 image is
        // scaled to 60x60 and a 60x60 one is kept as it is.
        val diameter: Int = (ViewFootball.getMetrics(football).density * 30).toInt()
        ViewFootball.setBallBitmap(football, if (bitmap.getWidth() == diameter && bitmap.getHeight() == diameter) bitmap else Bitmap.createScaledBitmap(bitmap, diameter, diameter, false))
        football.invalidate()
        return false
    }
}
