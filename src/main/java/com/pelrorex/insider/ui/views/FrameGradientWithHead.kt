package com.pelrorex.insider.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import app.billing.InfoTariff
import app.util.ViewUtils
import com.pelrorex.insider.R

/**
 * Tariff card of the subscriptions list: the gradient frame plus a head band at the top that shows
 * the price (the introductory one when offered), the struck-through old price and the free trial
 * period. An active (festival) tariff shows a check mark instead of the prices.
 */
class FrameGradientWithHead(context: Context, attrs: AttributeSet?) : FrameGradient(context, attrs) {

    private val density = resources.displayMetrics.density
    private val headPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = HEAD_COLOR }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = TEXT_COLOR
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val strikePaint = Paint(textPaint).apply {
        flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        alpha = 160
    }
    private val head = RectF()

    private var isFestival = false
    private var price: String? = null
    private var oldPrice: String? = null
    private var freePeriod: String? = null

    fun setTariffs(isFestival: Boolean, tariff: InfoTariff?, tariffStrike: InfoTariff?) {
        this.isFestival = isFestival
        price = tariff?.getIntroductoryPrice() ?: tariff?.getPrice()
        oldPrice = tariffStrike?.getPrice()
        // the store's trial period ("P3D") read as the pay screen shows it: "3 days for free"
        freePeriod = tariff?.getFreeTrialPeriod()?.takeIf { (ViewUtils.parseDurationDays(it) ?: 0) > 0 }
            ?.let { resources.getString(R.string.days3_for_free, ViewUtils.formatDuration(it, resources)) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        // The frame clips the canvas to its ring, so it draws inside a saved state.
        canvas.save()
        super.onDraw(canvas)
        canvas.restore()
        val radius = 20 * density
        head.set(0f, 0f, width.toFloat(), HEAD_HEIGHT * density)
        canvas.drawRoundRect(head, radius, radius, headPaint)
        val baseline = head.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        var x = radius
        if (isFestival) {
            canvas.drawText("\u2713", x, baseline, textPaint)
            return
        }
        for ((text, paint) in listOf(price to textPaint, oldPrice to strikePaint, freePeriod to textPaint)) {
            if (text.isNullOrEmpty()) continue
            canvas.drawText(text, x, baseline, paint)
            x += paint.measureText(text) + 12 * density
        }
    }

    companion object {
        private const val HEAD_HEIGHT = 36
        private const val HEAD_COLOR = 0x1A000000
        private const val TEXT_COLOR = 0xFF222222.toInt()
    }
}
