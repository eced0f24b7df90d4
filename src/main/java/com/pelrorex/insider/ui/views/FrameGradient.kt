/*
 * Draws a rounded rectangle filled with a background color and framed by a thin rounded border
 * shaded with a left-to-right two-color gradient. Colors come from styled attributes at
 * construction, while the radius and stroke width come from display density. onMeasure and
 * onSizeChanged record the size, and onSizeChanged rebuilds the gradient across the new width.
 * onDraw paints the fill, then clips out an inner rounded rectangle and paints the outer shape
 * with the gradient paint, leaving only the border ring visible.
 */
package com.pelrorex.insider.ui.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import com.pelrorex.insider.R
import kotlin.math.min

open class FrameGradient(context: Context, attrs: AttributeSet?) : View(context, attrs) {


    /**
     * System display metrics, not the view context's; used only to turn the fixed radius and
     * stroke into pixels.
     */
    private lateinit var metrics: DisplayMetrics;


    private var outerRadius = 0f;

    private var strokeWidth = 0f

    private var backgroundColor = 0xffffffff.toInt()

    private var gradientStartColor: Int = 0xffff0000.toInt()

    private var gradientEndColor: Int = 0xff0000ff.toInt()


    private var viewHeight = 0
    private var viewWidth = 0

    private var gradientShader: Shader? = null


    private var fillPaint: Paint = Paint()
    private var gradientPaint: Paint = Paint()

    private val clipPath = Path()

    init {
        readAttributes(attrs)
    }

    /**
     * Attributes are read by index in the styleable array; any color not set keeps the default
     * already in its field.
     */
    fun readAttributes(attributeSet: AttributeSet?) {
        metrics = Resources.getSystem().displayMetrics


        attributeSet?.let {
            context.obtainStyledAttributes(it, R.styleable.FrameGradient).apply {
                backgroundColor = getColor(0, backgroundColor)

                gradientStartColor = getColor(2, gradientStartColor)
                gradientEndColor = getColor(1, gradientEndColor)

                recycle()
            }
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = backgroundColor
        }

        // At density 2 this gives a 40px corner radius and a 4px stroke.
        outerRadius = 20f * metrics.density
        strokeWidth = 2f * metrics.density

        gradientShader = LinearGradient(
            0f, viewHeight / 2.0f,
            viewWidth.toFloat(), (viewHeight / 2.0f),
            intArrayOf(gradientStartColor, gradientEndColor), null, Shader.TileMode.CLAMP
        )

        gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            shader = this.shader
        }


    }


    /**
     * At density 2 the fill spans y 2 to height minus 2 with radius 40; the clipped inner area
     * starts at x 4, y 6 with radius 36, so the visible ring is 4px wide at the sides and at the
     * top.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas ?: return

        canvas.drawRoundRect(
            0f,
            strokeWidth / 2.0f,
            viewWidth.toFloat(),
            viewHeight.toFloat() - (strokeWidth / 2.0f),
            outerRadius,
            outerRadius,
            fillPaint
        )

        // rewind empties the path but keeps its storage, so reusing it avoids allocating on every
        // frame.
        clipPath.rewind()
        clipPath.addRoundRect(
            (strokeWidth),
            (strokeWidth + (strokeWidth / 2.0f)),
            (viewWidth - strokeWidth),
            (viewHeight - strokeWidth) - (strokeWidth / 2.0f),
            (outerRadius - (strokeWidth)),
            (outerRadius - (strokeWidth)),
            Path.Direction.CCW
        )

        // clipOutPath exists from API 26; older versions get the same cut-out through clipPath
        // with DIFFERENCE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(clipPath)
        } else {
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE)
        }
        clipPath.rewind()
        clipPath.addRoundRect(
            0f,
            strokeWidth / 2.0f,
            viewWidth.toFloat(),
            viewHeight.toFloat() - (strokeWidth / 2.0f),
            outerRadius,
            outerRadius,
            Path.Direction.CCW
        )

        // The clip is still active, so only the band between the outer and inner rounded
        // rectangles takes the gradient paint.
        canvas.drawPath(clipPath, gradientPaint)


    }

    /**
     * AT_MOST takes the smaller of the suggested minimum and the offered size, while EXACTLY and
     * UNSPECIFIED take the spec size as given. For example, AT_MOST 300 with a suggested minimum
     * of 0 measures to 0 unless a minimum size is set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val minWidth = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val minHeight = MeasureSpec.getSize(heightMeasureSpec)

        viewWidth = if (widthMode == MeasureSpec.AT_MOST) {
            min(suggestedMinimumWidth, minWidth)
        } else {
            minWidth
        }

        viewHeight = if (heightMode == MeasureSpec.AT_MOST) {
            min(suggestedMinimumHeight, minHeight)
        } else {
            minHeight
        }


        setMeasuredDimension(viewWidth, viewHeight)

    }


    /**
     * The gradient runs horizontally at mid-height from x 0 to the width, so on a 200px-wide view
     * the start color sits at x 0 and the end color at x 200, with CLAMP holding the end colors
     * beyond that span.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewHeight = h
        viewWidth = w

        gradientPaint.shader = LinearGradient(
            0f,
            viewHeight / 2.0f, viewWidth.toFloat(), (viewHeight / 2.0f),
            intArrayOf(gradientStartColor, gradientEndColor), null,
            Shader.TileMode.CLAMP
        )

    }

}
