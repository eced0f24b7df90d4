/*
 * Builds the free and paid feature lists for a pass comparison. For the risk and profit lines,
 * typePass 2 selects premium figures and any other value selects the express ones. Both lists
 * start with the same analytics title and breakfast text. The free list then gains a risk line and
 * the paid list a profit line, each with the text before its first hyphen set in the typeface
 * span. Figures are read from the repository through getters on every access.
 */
package app.tariff

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import com.pelrorex.insider.R

class RiskProfitTariffText : TariffTextBase() {
    private val firstCount: Long
        get() = dataSource.getExpressPercent()

    private val circlePerc: Long
        get() = dataSource.getPremiumPercent()

    private val secondCount: Long
        get() = dataSource.getExpressCount()

    private val thirdCount: Long
        get() = dataSource.getPremiumCount()

    private val firstRate: Double
        get() = dataSource.getExpressRate()

    private val secondRate: Double
        get() = dataSource.getPremiumRate()

    private val titleRes = R.string.advanced_analytics_pass_80
    private val percentSign = '%'
    private val breakfastRes = R.string.do_not_feed_breakfast
    private val insurancePremiumRes = R.string.risk_insurance_premium
    private val insuranceExpressRes = R.string.risk_insurance_express
    private val profitPremiumRes = R.string.profit_premium
    private val profitExpressRes = R.string.profit_express

    fun colorFor(index: Int): Int {
        // Only index 3 gets #F8BC28; every other index, including negatives, gets #03F39E.
        val hex = if (index == 3) "#F8BC28" else "#03F39E"
        return Color.parseColor(hex)
    }

    // Whole numbers are printed without decimals, others with the given precision.
    private fun formatNumber(value: Double, precision: Int): String {
        // For example, 4.0 % 4 = 0.0 prints "4", while 1.5 % 1 = 0.5 prints "1.5" at precision 1.
        return if (value % value.toInt() == 0.0) value.toLong() .toString() else String.format("%.${precision}f", value)
    }

    fun buildItems(diamond: Int, typePass: Int): Pair<List<CharSequence>, List<CharSequence>> {
        val freeItems = mutableListOf<CharSequence>()
        val paidItems = mutableListOf<CharSequence>()

        // For the title argument, typePass 2 uses the premium percent and 3 the express percent.
        // Any other value uses the literal text {$}.
        val diamondPlurals = when (typePass) {
            2 -> "$circlePerc$percentSign"
            3 -> "$firstCount$percentSign"
            else -> "{${'$'}}"
        }

        val analyticsBlock = resources.format(titleRes, diamondPlurals)
        val breakfastFeeding = resources.textFor(breakfastRes)

        freeItems.add(analyticsBlock)
        paidItems.add(analyticsBlock)
        freeItems.add(breakfastFeeding)
        paidItems.add(breakfastFeeding)

        val riskTxt = resources.textFor(if (typePass == 2) insurancePremiumRes else insuranceExpressRes)
        var riskText = SpannableString(riskTxt)
        try {
            val idx = riskText.indexOf("-")
            // Bold runs from index 0 up to, but not including, the first hyphen; a text without a
            // hyphen stays plain.
            if (idx > -1)
                riskText.setSpan(resources.typefaceSpan(), 0, idx, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
            Unit
        }
        freeItems.add(riskText)

        val winrate = if (typePass == 2) formatNumber(secondRate, 1) else formatNumber(
            firstRate,
            1
        )
        val outcomes = if (typePass == 2) thirdCount else secondCount
        val plural = resources.plural(R.plurals.prediction_plurals, outcomes.toInt())

        val profitTxt = resources.format(
            if (typePass == 2) profitPremiumRes else profitExpressRes,
            if (diamond > 0) "$diamond$percentSign" else "",
            winrate,
            outcomes.toString(),
            plural
        )
        var profitText = SpannableString(profitTxt)
        try {
            val idx = profitText.indexOf("-")
            if (idx > -1)
                profitText.setSpan(resources.typefaceSpan(), 0, idx, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
            Unit
        }
        paidItems.add(profitText)

        return freeItems to paidItems
    }
}
