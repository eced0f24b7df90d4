package com.pelrorex.insider.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A TypefaceSpan that draws with the given font (loaded from res/font) instead of a family name;
 * a null typeface keeps the paint's own.
 */
class CustomTypefaceSpan(family: String, private val customTypeface: Typeface?) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        customTypeface?.let { ds.typeface = it }
    }

    override fun updateMeasureState(paint: TextPaint) {
        customTypeface?.let { paint.typeface = it }
    }
}
