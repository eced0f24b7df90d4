/*
 * Builds the five Live plan advantage lines. A formatted title compares a fixed 175% with the
 * repository's live percentage. Four resource texts follow, and in the third one the first "Live"
 * occurrence is set in the typeface span. The second list of the returned pair is always empty.
 */
package app.tariff

import android.text.Spannable
import android.text.SpannableString
import com.pelrorex.insider.R

class LiveTariffText : TariffTextBase() {
    private fun fetchLiveMinutes(): Long {
        return dataSource.getLivePercent()
    }

    private val liveTitleRes = R.string.live_advantages_1_args
    private val liveLabel = "Live"
    private val percentSign = '%'
    private val advantageRes2 = R.string.live_advantages_2
    private val advantageRes3 = R.string.live_advantages_3
    private val advantageRes4 = R.string.live_advantages_4
    private val advantageRes5 = R.string.live_advantages_5

    private fun defaultLiveValue(): Long {
        return 175L
    }

    fun buildItems(): Pair<List<CharSequence>, List<CharSequence>> {
        val primaryItems = mutableListOf<CharSequence>()
        // Both values are rendered as a number followed by a percent sign, e.g. 175 becomes
        // "175%", and are then passed as the two format arguments of the title resource.
        val oldLive = buildString { append(defaultLiveValue()); append(percentSign) }
        val newLive = buildString { append(fetchLiveMinutes()); append(percentSign) }
        val advantage3Text = resources.textFor(advantageRes3)
        val advantage3 = SpannableString(advantage3Text)
        try {
            val i = advantage3.indexOf(liveLabel)
            if (i > -1) advantage3.setSpan(resources.typefaceSpan(), i, i + liveLabel.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
            Unit
        }
        primaryItems.add(resources.format(liveTitleRes, oldLive, newLive))
        primaryItems.add(resources.textFor(advantageRes2))
        primaryItems.add(advantage3)
        primaryItems.add(resources.textFor(advantageRes4))
        primaryItems.add(resources.textFor(advantageRes5))
        return primaryItems to emptyList()
    }
}
