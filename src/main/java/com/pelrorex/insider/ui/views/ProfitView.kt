package com.pelrorex.insider.ui.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The list of advantages of a tariff, one line each behind a check mark. It holds two lists: the
 * first for panel 1, the second for panel 2; setOrder picks which one shows.
 */
class ProfitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var profits: Pair<List<CharSequence>, List<CharSequence>> = Pair(emptyList(), emptyList())
    private var isSecond = false
    private var colorIcOk = Color.parseColor("#03F39E")

    init {
        orientation = VERTICAL
    }

    fun setListProfit(list: Pair<List<CharSequence>, List<CharSequence>>) {
        profits = list
        refresh()
    }

    fun setOrder(isSecond: Boolean) {
        this.isSecond = isSecond
        refresh()
    }

    fun setColorIcOk(color: Int) {
        colorIcOk = color
        refresh()
    }

    // A second list that is empty (Diamond, Live) falls back to the first.
    private fun refresh() {
        removeAllViews()
        val items = if (isSecond && profits.second.isNotEmpty()) profits.second else profits.first
        for (item in items) {
            val line = SpannableStringBuilder("\u2713  ").append(item)
            line.setSpan(ForegroundColorSpan(colorIcOk), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            addView(TextView(context).apply { text = line })
        }
    }
}
