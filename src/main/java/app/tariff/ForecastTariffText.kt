/*
 * Builds five tariff descriptions (Diamond, Express, Live month, Live week, Premium) from counts,
 * rates and percentages read from an AuthRepository. Each builder formats a string resource with
 * those figures and looks for a marker resource text inside the result. If the marker is found, it
 * applies the typeface span from the marker's position to the end of the text; otherwise the plain
 * formatted text is returned. The text source is resolved through Koin on every access, so each
 * builder reads it once into a local.
 */
package app.tariff

import android.text.SpannableStringBuilder
import android.text.style.TypefaceSpan
import app.data.TextSource
import app.messaging.AuthRepository
import app.util2.setTypeface
import com.pelrorex.insider.R
import org.koin.java.KoinJavaComponent

class ForecastTariffText {
    private val dataSource = AuthRepository()

    /**
     * All five applyBoldSpan helpers behave identically. The range always runs from start to the
     * text's end, and the text is wrapped with SpannableStringBuilder.valueOf before setTypeface
     * is called on it.
     */
    private fun applyBoldSpanDiamond(
        original: CharSequence,
        start: Int,
        boldSpan: TypefaceSpan
    ): CharSequence {
        val end: Int = original.length
        return SpannableStringBuilder.valueOf(original).setTypeface(start, end, boldSpan)
    }

    private fun applyBoldSpanExpress(
        original: CharSequence,
        start: Int,
        boldSpan: TypefaceSpan
    ): CharSequence {
        val end: Int = original.length
        return SpannableStringBuilder.valueOf(original).setTypeface(start, end, boldSpan)
    }

    private fun applyBoldSpanLive(
        original: CharSequence,
        start: Int,
        boldSpan: TypefaceSpan
    ): CharSequence {
        val end: Int = original.length
        return SpannableStringBuilder.valueOf(original).setTypeface(start, end, boldSpan)
    }

    private fun applyBoldSpanWeek(original: CharSequence, start: Int, boldSpan: TypefaceSpan): CharSequence {
        val end: Int = original.length
        return SpannableStringBuilder.valueOf(original).setTypeface(start, end, boldSpan)
    }

    private fun applyBoldSpanPremium(
        original: CharSequence,
        start: Int,
        boldSpan: TypefaceSpan
    ): CharSequence {
        val end: Int = original.length
        return SpannableStringBuilder.valueOf(original).setTypeface(start, end, boldSpan)
    }

    fun buildDiamondText(): CharSequence {
        val r = resources
        val cnt = dataSource.getDiamondCount()
        val countStr = cnt.toString()
        // The count is narrowed to Int only to pick the plural form; the digits shown come from
        // the Long through countStr.
        val plural = r.plural(R.plurals.forecast_plurals, cnt.toInt())
        val perc = "${dataSource.getDiamondPercent()}%"
        val full: CharSequence = r.format(R.string.tarif_diamond_args, countStr, plural, perc)

        val marker = r.textFor(R.string.tarif_diamond_bold_start)
        val markerPos = full.indexOf(marker)

        return if (markerPos > -1) applyBoldSpanDiamond(full, markerPos, r.typefaceSpan()) else full
    }

    fun buildExpressText(): CharSequence {
        val r = resources
        // The figure shown and used for the plural is one less than the stored express count, e.g.
        // a stored 5 yields 4.
        val cnt = (dataSource.getExpressCount() - 1).toInt()
        val plural = r.plural(R.plurals.forecast_plurals, cnt)
        // A rate equal to its integer part prints without decimals, e.g. 3.0 % 3 = 0.0 gives "3".
        // For 2.5, 2.5 % 2 = 0.5, so it prints with one decimal in the default locale's format.
        val doubleStr = dataSource.getExpressRate().let { rate ->
            if (rate % rate.toInt() == 0.0) rate.toInt().toString() else "%.1f".format(rate)
        }
        val perc = "${dataSource.getExpressPercent()}%"
        val full: CharSequence = r.format(R.string.tarif_express_args, cnt, plural, doubleStr, perc)

        val marker = r.textFor(R.string.tarif_bold_start_Odds)
        val markerPos = full.indexOf(marker)

        return if (markerPos > -1) applyBoldSpanExpress(full, markerPos, r.typefaceSpan()) else full
    }

    fun buildLiveMonthText(): CharSequence {
        val r = resources
        val perc = "${dataSource.getLivePercent()}%"
        // The month and week texts share the tarif_live_next marker and the same live percentage;
        // only the format resource differs.
        val full: CharSequence = r.format(R.string.tarif_live_month_args, perc,)

        val marker = r.textFor(R.string.tarif_live_next)
        val markerPos = full.indexOf(marker)
        return if (markerPos > -1) applyBoldSpanLive(full, markerPos, r.typefaceSpan()) else full
    }

    fun buildLiveWeekText(): CharSequence {
        val r = resources
        val perc = "${dataSource.getLivePercent()}%"
        val full: CharSequence = r.format(R.string.tarif_live_week_args, perc,)

        val marker = r.textFor(R.string.tarif_live_next)
        val markerPos = full.indexOf(marker)
        return if (markerPos > -1) applyBoldSpanWeek(full, markerPos, r.typefaceSpan()) else full
    }

    fun buildPremiumText(): CharSequence {
        val r = resources
        // Same handling as the express text: the count minus one, whole-number rates without
        // decimals, and the same odds marker resource.
        val cnt = (dataSource.getPremiumCount() - 1).toInt()
        val plural = r.plural(R.plurals.forecast_plurals, cnt)
        val doubleStr = dataSource.getPremiumRate().let { rate ->
            if (rate % rate.toInt() == 0.0) rate.toInt().toString() else "%.1f".format(rate)
        }
        val perc = "${dataSource.getPremiumPercent()}%"
        val full: CharSequence = r.format(R.string.tarif_premium_args, cnt, plural, doubleStr, perc)

        val marker = r.textFor(R.string.tarif_bold_start_Odds)
        val markerPos = full.indexOf(marker)

        return if (markerPos > -1) applyBoldSpanPremium(full, markerPos, r.typefaceSpan()) else full
    }

    /**
     * This is a getter rather than a stored field, so Koin resolves TextSource again on each read.
     */
    val resources: TextSource
        get() = KoinJavaComponent.get(TextSource::class.java)
}
