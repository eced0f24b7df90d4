/*
 * Chainable SpannableStringBuilder helpers that attach a colour, typeface, size or strikethrough
 * span over a range. They default to inclusive-inclusive flags, so text inserted at either edge
 * joins the span. Each catches any exception from setSpan, such as an out-of-range index, leaves
 * the builder unstyled for that call and returns the same builder.
 */
package app.util2

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan

fun SpannableStringBuilder.setForegroundColor(start: Int, end: Int, color: Int, flags: Int = Spannable.SPAN_INCLUSIVE_INCLUSIVE): SpannableStringBuilder {
    try {
        setSpan(ForegroundColorSpan(color), start, end, flags)
    } catch (e: Exception) {}
    return this
}

fun <U : TypefaceSpan> SpannableStringBuilder.setTypeface(start: Int, end: Int, typefaceSpan: U, flags: Int = Spannable.SPAN_INCLUSIVE_INCLUSIVE): SpannableStringBuilder {
    try {
        setSpan(typefaceSpan, start, end, flags)
    } catch (e: Exception) {}
    return this
}

fun SpannableStringBuilder.setAbsoluteSize(start: Int, end: Int, size: Int, flags: Int = Spannable.SPAN_INCLUSIVE_INCLUSIVE): SpannableStringBuilder {
    try {
        // size is in dp and is converted to whole pixels first; for example, 12 at density 2.0
        // becomes a 24 px span.
        setSpan(AbsoluteSizeSpan(size.dpToPxInt()), start, end, flags)
    } catch (e: Exception) {}
    return this
}

fun SpannableStringBuilder.setStrikethrough(start: Int, end: Int, flags: Int = Spannable.SPAN_INCLUSIVE_INCLUSIVE): SpannableStringBuilder {
    try {
        setSpan(StrikethroughSpan(), start, end, flags)
    } catch (e: Exception) {}
    return this
}
