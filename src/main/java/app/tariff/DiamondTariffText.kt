/*
 * Builds the four Diamond plan feature lines: two plain resource texts, a formatted line where the
 * plan name is set in the resource typeface span, and a last plain text. The second list of the
 * returned pair is always empty.
 */
package app.tariff

import android.text.Spannable
import android.text.SpannableString
import com.pelrorex.insider.R

class DiamondTariffText : TariffTextBase() {
    private val planName = "Diamond"

    private val firstItemRes = R.string.vip_plus_2
    private val secondItemRes = R.string.vip_plus_3
    private val highlightRes = R.string.vip_plus_4
    private val lastItemRes = R.string.vip_plus_5

    fun buildItems(): Pair<List<CharSequence>, List<CharSequence>> {
        val free = mutableListOf<CharSequence>()
        free.add(resources.textFor(firstItemRes))
        free.add(resources.textFor(secondItemRes))
        // The resource is a format pattern that takes the plan name as its argument. The bold
        // range is then found by searching the formatted result for that same name.
        val raw = String.format(resources.textFor(highlightRes), planName)
        val boldPart = SpannableString(raw)
        try {
            // Only the first occurrence is spanned. If the formatted text lacks the name, the line
            // is added unstyled.
            val index = boldPart.indexOf(planName)
            if (index > -1)
                boldPart.setSpan(resources.typefaceSpan(), index, index + planName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
            Unit
        }
        free.add(boldPart)
        free.add(resources.textFor(lastItemRes))
        return free to emptyList()
    }
}
