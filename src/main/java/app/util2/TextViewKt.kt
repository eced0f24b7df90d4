/*
 * Chainable TextView extensions that wrap the current text in a SpannableStringBuilder, apply
 * spans through the Spannable helpers and assign the result back. Fonts come from the bundled
 * arimo bold and regular resources wrapped in CustomTypefaceSpan. Most styling calls catch any
 * exception, leave the text as it was and return the receiver so that calls chain. The variants
 * typed TextView? accept null and do nothing.
 */
package app.util2

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelrorex.insider.R
import com.pelrorex.insider.util.CustomTypefaceSpan

/**
 * Bolds the first length characters and sets their size in dp; a length past the text end is
 * swallowed by each span helper, so those spans are skipped.
 */
fun <T : TextView> T.setBoldWithSize(length: Int, size: Int): T {
    try {
        val boldSpan = context.createBoldSpan()
        // valueOf keeps the text if it is already a SpannableStringBuilder and otherwise copies
        // it, so earlier spans survive.
        val spannable = SpannableStringBuilder.valueOf(text)
        spannable.setTypeface(0, length, boldSpan)
        spannable.setAbsoluteSize(0, length, size)
        text = spannable
    } catch (e: Exception) {}
    return this
}

/**
 * Bolds everything from index from to the end of the text.
 */
fun <T : TextView> T.setBoldFrom(from: Int): T {
    try {
        val boldSpan = context.createBoldSpan()
        val length = text.length
        val spannable = SpannableStringBuilder.valueOf(text)
        spannable.setTypeface(from, length, boldSpan)
        text = spannable
    } catch (e: Exception) {}
    return this
}

/**
 * Makes the tail from index from regular, light gray, struck through and 12 dp.
 */
fun <T : TextView> T.setRegularGrayText(from: Int): T {
    try {
        val length = text.length
        val regularSpan = context.createRegularSpan()
        val spannable = SpannableStringBuilder.valueOf(text)
        spannable.setTypeface(from, length, regularSpan)
        spannable.setForegroundColor(from, length, Color.parseColor("#D7D7D7"))
        spannable.setStrikethrough(from, length)
        spannable.setAbsoluteSize(from, length, 12)
        text = spannable
    } catch (e: Exception) {}
    return this
}

/**
 * getText keeps any styling markup in the string resource; an unknown id throws here, since
 * nothing is caught.
 */
fun <T : TextView> T.setTextResource(id: Int): T {
    setText(context.resources.getText(id))
    return this
}

fun <T : TextView?> T.setTextOrDefault(text: String?, default: String? = null): T {
    // A null text falls back to default and then to an empty string; a null receiver is skipped.
    this?.text = text ?: default ?: ""
    return this
}

fun <T : TextView> T.boldFirstMatch(pattern: String): T {
    try {
        // Only the first occurrence is styled, so for "ab" in "xxab ab" the span covers 2..4; with
        // no match the text is left as is.
        val index = text.indexOf(pattern)
        if (index > -1) {
            val boldSpan = context.createBoldSpan()
            val spannable = SpannableStringBuilder.valueOf(text)
            spannable.setTypeface(index, index + pattern.length, boldSpan)
            text = spannable
        }
    } catch (e: Exception) {}
    return this
}

/**
 * Colours and sizes, in dp, only the first occurrence of pattern.
 */
fun <T : TextView?> T.styleFirstMatch(pattern: String, color: Int, size: Int): T {
    if (this == null) return this
    try {
        val index = text.indexOf(pattern)
        if (index > -1) {
            val spannable = SpannableStringBuilder.valueOf(text)
            spannable.setForegroundColor(index, index + pattern.length, color)
            spannable.setAbsoluteSize(index, index + pattern.length, size)
            text = spannable
        }
    } catch (e: Exception) {}
    return this
}

/**
 * Colours the first length characters.
 */
fun <T : TextView?> T.colorPrefix(length: Int, color: Int): T {
    try {
        if (this != null) {
            val spannable = SpannableStringBuilder.valueOf(text)
            spannable.setForegroundColor(0, length, color)
            text = spannable
        }
    } catch (e: Exception) {}
    return this
}

/**
 * Colours from index from to the end of the text.
 */
fun <T : TextView> T.colorSuffix(from: Int, color: Int): T {
    try {
        val length = text.length
        val spannable = SpannableStringBuilder.valueOf(text)
        spannable.setForegroundColor(from, length, color)
        text = spannable
    } catch (e: Exception) {}
    return this
}

/**
 * Applies the regular font over the whole text.
 */
fun <T : TextView?> T.setRegularFont(): T {
    if (this == null) return this
    try {
        val regularSpan = context.createRegularSpan()
        val spannable = SpannableStringBuilder.valueOf(text)
        spannable.setTypeface(0, text.length, regularSpan)
        text = spannable
    } catch (e: Exception) {}
    return this
}

/**
 * Applies the regular font and a dp size to the first occurrence of pattern.
 */
fun <T : TextView?> T.sizeFirstMatchRegular(pattern: String, size: Int): T {
    if (this == null) return this
    try {
        val index = text.indexOf(pattern)
        if (index > -1) {
            val regularSpan = context.createRegularSpan()
            val spannable = SpannableStringBuilder.valueOf(text)
            spannable.setTypeface(index, index + pattern.length, regularSpan)
            spannable.setAbsoluteSize(index, index + pattern.length, size)
            text = spannable
        }
    } catch (e: Exception) {}
    return this
}

/**
 * Sets the text and alpha together; a null receiver is skipped.
 */
fun <T : TextView?> T.setTextWithAlpha(text: String, alpha: Float): T {
    this?.text = text
    this?.alpha = alpha
    return this
}

/**
 * Color.parseColor throws on an unrecognised string, and that is not caught here.
 */
fun <T : TextView> T.setTextColorHex(textColor: String): T {
    setTextColor(Color.parseColor(textColor))
    return this
}

/**
 * date is epoch seconds, formatted with the given pattern in the device's default zone.
 */
fun <T : TextView?> T.setFormattedDate(date: Int, format: String): T {
    this?.text = date.formatEpochSeconds(format)
    return this
}

/**
 * Each call builds a new span; passing one span instance to setSpan twice would move it instead of
 * adding a second range.
 */
fun Context.createBoldSpan() = CustomTypefaceSpan("arimo_bold", ResourcesCompat.getFont(this, R.font.arimo_bold))

fun Context.createRegularSpan() = CustomTypefaceSpan("arimo_regular", ResourcesCompat.getFont(this, R.font.arimo_regular))
