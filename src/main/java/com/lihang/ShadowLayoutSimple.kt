/*
 * A FrameLayout that draws a white rounded card under its children, optionally surrounded by a
 * soft drop shadow. The shadow settings come from XML attributes once, at construction, and init
 * sets padding so that children sit inside the shadow margin. When the size becomes known,
 * onSizeChanged rebuilds the background: a quarter-size bitmap holding a shadowed round rect,
 * stretched over the view by BitmapDrawable. onDraw then paints the white card inside the padding
 * and stores its bounds in shapeRect, and dispatchDraw clips the children to that same rounded
 * shape. A zero shadowBlur, or having no child, turns the shadow off.
 */
package com.lihang

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.abs
import com.pelrorex.insider.R

class ShadowLayoutSimple(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, 0) {
    private var cornerRadius = 0f
    private var shadowBlur = 0f

    private var shadowDx = 0f

    private var shadowDy = 0f

    private var paddingLeft = 0

    private var paddingTop = 0

    private var paddingRight = 0

    private var paddingBottom = 0

    private var fillColor = Color.WHITE


    private var shadowColor = Color.parseColor("#2a000000")

    private var shadowPaint: Paint = Paint()

    private var fillPaint: Paint = Paint()

    /**
     * Card bounds in view pixels; onDraw fills them in, and dispatchDraw reads them afterwards for
     * its clip.
     */
    private val shapeRect = RectF()
    /**
     * Set false by readAttributes when shadowBlur is 0, and by onFinishInflate when there are no
     * children.
     */
    private var shadowEnabled = true

    init {
        init(attrs)
    }

    /**
     * Every size is divided by 4 to keep the bitmap small; the background drawable scales it back
     * up. For example, 400×200 with blur 20 gives a 100×50 bitmap and a rect from (5,5) to (95,45)
     * before the offset inset.
     */
    private fun createShadowBitmap(width: Int, height: Int, shadowRadius: Float, blur: Float, dx: Float, dy: Float, darkShadowColor: Int): Bitmap {
        var realWidth = width / 4
        var realHeight = height / 4
        val realDy = dy / 4f
        val realDx = dx / 4f
        // Integer division gives 0 for sides under 4 px, and createBitmap needs at least 1.
        if (realWidth == 0) realWidth = 1
        if (realHeight == 0) realHeight = 1
        val realShadowRadius = shadowRadius / 4
        val realBlur = blur / 4f
        val bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val rectF = RectF(realBlur, realBlur, (realWidth.toFloat() - realBlur), (realHeight.toFloat() - realBlur))

        // Both signs shrink the rect by |dy| at top and bottom, so the shadow layer's offset stays
        // inside the bitmap whichever way it points.
        if (realDy > 0) {
            rectF.top += realDy
            rectF.bottom -= realDy
        } else if (realDy < 0) {
            rectF.top += abs(realDy)
            rectF.bottom -= abs(realDy)
        }

        if (realDx > 0) {
            rectF.left += realDx
            rectF.right -= realDx
        } else if (realDx < 0) {
            rectF.left += abs(realDx)
            rectF.right -= abs(realDx)
        }
        // Only the shadow layer is visible, since the shape itself is drawn transparent; the white
        // card is painted separately in onDraw.
        shadowPaint.color = Color.TRANSPARENT
        // The layout editor skips the shadow layer.
        if (!isInEditMode) shadowPaint.setShadowLayer(realBlur / 2, realDx, realDy, darkShadowColor)
        canvas.drawRoundRect(rectF, realShadowRadius, realShadowRadius, shadowPaint)
        return bitmap
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // With no attributes, every field keeps its declared default.
        attrs ?: return
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayoutSimple)
        try {
            shadowEnabled = true
            cornerRadius = typedArray.getDimension(R.styleable.ShadowLayoutSimple_cornerRadius, 0f)
            shadowBlur = typedArray.getDimension(R.styleable.ShadowLayoutSimple_shadowBlur, 0f)
            if (shadowBlur == 0f) {
                shadowEnabled = false
            }
            shadowDx = typedArray.getDimension(R.styleable.ShadowLayoutSimple_shadowDx, 0f)
            shadowDy = typedArray.getDimension(R.styleable.ShadowLayoutSimple_shadowDy, 0f)
            shadowColor = typedArray.getColor(R.styleable.ShadowLayoutSimple_shadowColor, Color.parseColor("#2a000000"))
            // Always use white as fill color
            fillColor = Color.WHITE

        } finally {
            // The TypedArray is recycled even if a read throws.
            typedArray.recycle()
        }
    }

    private fun init(attrs: AttributeSet?) {
        readAttributes(attrs)
        // Paints are created after readAttributes so that fillPaint picks up the fillColor it just
        // set.
        shadowPaint = Paint()

        shadowPaint.isAntiAlias = true
        shadowPaint.style = Paint.Style.FILL

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        fillPaint.style = Paint.Style.FILL
        fillPaint.color = fillColor

        updatePadding()
    }

    private fun updateBackground(width: Int, height: Int) {
        if (shadowEnabled) {
            // An opaque shadowColor is replaced here by its translucent form before the bitmap is
            // drawn.
            setShadowRgb(shadowColor)
            val shadowBitmap = createShadowBitmap(width, height, cornerRadius, shadowBlur, shadowDx, shadowDy, shadowColor)
            background = BitmapDrawable(resources, shadowBitmap)
        } else {
            // Without a shadow, the background is fully transparent and only the white card from
            // onDraw shows.
            setBackgroundColor(Color.parseColor("#00000000"))
        }
    }

    /**
     * Only fully opaque colors change: the RGB is kept and the alpha byte becomes 2a. For example,
     * 0xFF102030 becomes #2a102030. Translucent colors are left as they are.
     */
    fun setShadowRgb(n: Int) {
        if (Color.alpha(n) == 255) {
            var str1 = Integer.toHexString(Color.red(n))
            var str2 = Integer.toHexString(Color.green(n))
            var str3 = Integer.toHexString(Color.blue(n))
            // Each channel is padded to two hex digits so that the parsed string always has 8
            // digits.
            if (str1.length == 1) {
                str1 = "0$str1"
            }
            if (str2.length == 1) {
                str2 = "0$str2"
            }
            if (str3.length == 1) {
                str3 = "0$str3"
            }
            shadowColor = Color.parseColor("#2a$str1$str2$str3")
        }
    }


    override fun dispatchDraw(canvas: Canvas) {
        // shapeRect comes from onDraw, which View.draw runs before dispatchDraw.
        val height = (shapeRect.bottom - shapeRect.top).toInt()
        if (getChildAt(0) != null) {
            val path = Path()
            // The radius is capped at half the card height so that a large radius produces a pill
            // shape, matching onDraw.
            if (cornerRadius > (height / 2f))
                path.addRoundRect(shapeRect, height / 2f, height / 2f, Path.Direction.CW)
            else path.addRoundRect(shapeRect, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.dispatchDraw(canvas)
    }

    fun updatePadding() {
        // With blur 10, dx 4 and dy -6, left and right become 14 and top and bottom become 16.
        if (shadowEnabled && shadowBlur > 0) {
            paddingLeft = (shadowBlur + abs(shadowDx)).toInt()
            paddingTop = (shadowBlur + abs(shadowDy)).toInt()
            paddingRight = (shadowBlur + abs(shadowDx)).toInt()
            paddingBottom = (shadowBlur + abs(shadowDy)).toInt()
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The card fills the view minus the shadow padding.
        shapeRect.left = paddingLeft.toFloat()
        shapeRect.top = paddingTop.toFloat()
        shapeRect.right = (width - paddingRight).toFloat()
        shapeRect.bottom = (height - paddingBottom).toFloat()
        val height = (shapeRect.bottom - shapeRect.top).toInt()
        if (cornerRadius > (height / 2f)) {
            canvas.drawRoundRect(shapeRect, height / 2f, height / 2f, fillPaint)
        } else {
            canvas.drawRoundRect(shapeRect, cornerRadius, cornerRadius, fillPaint)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (getChildAt(0) == null) {
            shadowEnabled = false
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Bitmap creation needs a positive size, so zero sizes during layout are skipped.
        if (width > 0 && height > 0) {
            updateBackground(width, height)
        }
    }

    fun setShadowColor(shadowColor: Int) {
        this.shadowColor = shadowColor
        // Before the first layout there is no size, and onSizeChanged will pick up the new color
        // then.
        if (width != 0 && height != 0) updateBackground(width, height)
    }
}
