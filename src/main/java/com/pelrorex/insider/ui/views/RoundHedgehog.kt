/*
 * Draws an optional bitmap in the top-left corner and a "-N%" label rotated about the view's
 * center. Nothing is drawn while the percent is zero or below. Each public setter turns its input
 * into a non-negative integer and passes it to applyPercent, which rebuilds the text, its bounds
 * and the layout, then invalidates. onMeasure and onSizeChanged store viewWidth and viewHeight,
 * which onDraw uses as the rotation pivot and the label center. initPaints runs from init, before
 * any setter can read textPaint.
 */
package com.pelrorex.insider.ui.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.scale
import com.pelrorex.insider.R
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

class RoundHedgehog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    private lateinit var metrics: DisplayMetrics
    private lateinit var defaultPaint: Paint
    private lateinit var textPaint: TextPaint
    private var percent: Int = 10
    private val textBounds: Rect = Rect()
    private var image: Bitmap? = null
    private var layout: DynamicLayout? = null

    /**
     * Starts as "-10%", matching the default percent.
     */
    private var text = "-$percent%"

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    init {
            initPaints(attrs)
    }


    private fun createLayout(): DynamicLayout {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
            // The layout width is the measured text width rounded up, so "-N%" fits on one
            // centered line.
            return DynamicLayout.Builder.obtain(text, textPaint, ceil(textPaint.measureText(text)).toInt())
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setIncludePad(true)
                .setDisplayText(text)
                .setLineSpacing(0.0f,0.0f).build()

        } else {
            return DynamicLayout(
                text, text, textPaint, ceil(textPaint.measureText(text)).toInt(),
                Layout.Alignment.ALIGN_CENTER,
                /* spacingmult = */ 0f,
                /* spacingadd = */ 0f,
                /* includepad = */ true
            )
        }
    }

    private fun drawImage(canvas: Canvas?, bitmap: Bitmap) {
        if (canvas == null) return
        // The bitmap edge is 38 density-scaled pixels, truncated to an int. For example, density
        // 2.625 gives 99.75, so the bitmap is 99 by 99 pixels.
        val density = (38 * metrics.density)
        val imageSize = (density / 2 * 2).toInt()
        if (density <= 0) return

        // Scaling uses no filtering and happens on every draw when either side differs from the
        // target size.
        val b = if (bitmap.height != imageSize || bitmap.width != imageSize) {
            bitmap.scale(imageSize, imageSize, false)
        } else {
            bitmap
        }

        canvas.drawBitmap(b, 0f, 0f, defaultPaint)
    }

    /**
     * The result is |(lhs - rhs) / lhs * 100|, truncated toward zero before the absolute value is
     * taken. For example, lhs 2.0 and rhs 1.5 give 25, and lhs 1.5 and rhs 2.0 give 33.
     */
    private fun updatePercentFromRatio(lhs: Double, rhs: Double) {
        val percent = if (lhs == 0.0) {
            0
        } else {
            abs(((lhs - rhs) / lhs * 100).toInt())
        }
        applyPercent(percent)
    }

    private fun applyPercent(percent: Int?) {
        this.percent = percent ?: 0
        this.text = "-${percent}%"
        // The bounds are refreshed here because onDraw centers the label from them.
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        layout = createLayout()
        invalidate()
    }

    fun setImage(bitmap: Bitmap?) {
        this.image = bitmap
        invalidate()
    }

    fun setPercent(value: Double?) {
        // Null, zero, negative and NaN inputs all become 0. Other values are truncated, so 12.9
        // becomes 12.
        val percentInt = if (value !== null && value > 0) value.toInt() else 0
        applyPercent(percentInt)
    }

    fun setValues(odds: Double?, outcome: Double?) {
        // Any missing or non-positive input clears the label instead of computing a ratio.
        if (odds === null || outcome === null || odds <= 0 || outcome <= 0) {
            applyPercent(0)
            return
        }
        updatePercentFromRatio(odds, outcome)
    }

    fun setPercentValue(value: Int?) {
        applyPercent(if (value !== null && value > 0) value else 0)
    }

    fun initPaints(attrs: AttributeSet?) {
        metrics = Resources.getSystem().displayMetrics

        defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = ResourcesCompat.getFont(context, R.font.arimo_regular)
            letterSpacing = 0.1f
            // FILL_AND_STROKE with this stroke width thickens the white glyphs.
            strokeWidth = 1f * metrics.scaledDensity
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
            textSize = 11f * metrics.scaledDensity
        }

        textPaint.getTextBounds(text,0, text.length, textBounds)
    }



    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Returning here also skips the image, so the whole view stays blank.
        if (percent <= 0) return
        image?.let { drawImage(canvas, it) }

        canvas?.save()

        // Rotates the canvas 17.5 degrees clockwise around the view center.
        canvas?.rotate(
            17.5f,
            viewWidth / 2f,
            viewHeight / 2f
        )

        // Moves the layout's origin left by half the text-bounds width and up by twice the bounds'
        // vertical center offset, placing the label near the pivot.
        canvas?.translate(
            viewWidth / 2f - (textBounds.right - textBounds.left) / 2f,
            viewHeight / 2f - 2 * abs(textBounds.centerY())
        )

        layout?.draw(canvas)

        // Restoring the canvas keeps the rotation and translation from affecting later drawing.
        canvas?.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Under AT_MOST, the size is the suggested minimum (minWidth or the background's minimum),
        // capped at the available size.
        viewWidth = if (widthMode == MeasureSpec.AT_MOST) {
            min(suggestedMinimumWidth, widthSize)
        } else {
            widthSize
        }

        viewHeight = if (heightMode == MeasureSpec.AT_MOST) {
            min(suggestedMinimumHeight, heightSize)
        } else {
            heightSize
        }

        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w

        layout = createLayout()
    }
}
