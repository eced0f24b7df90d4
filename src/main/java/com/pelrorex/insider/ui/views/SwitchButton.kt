package com.pelrorex.insider.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * On/off toggle of the settings screen. A tap flips it and tells the listener; setChecked from code
 * changes the state without telling the listener.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()
    private var checked = false
    private var listener: OnCheckedChangeListener? = null
    private var animator: ValueAnimator? = null

    // Thumb position, 0 at the off end and 1 at the on end.
    private var position = 0f

    init {
        isClickable = true
        setOnClickListener { toggle() }
    }

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) = setChecked(checked, true)

    fun setChecked(checked: Boolean, animate: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        animator?.cancel()
        val target = if (checked) 1f else 0f
        if (animate && isAttachedToWindow) {
            animator = ValueAnimator.ofFloat(position, target).apply {
                duration = 200
                addUpdateListener {
                    position = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            position = target
            invalidate()
        }
    }

    fun toggle() {
        setChecked(!checked)
        listener?.onCheckedChanged(this, checked)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((52 * density).toInt(), widthMeasureSpec),
            resolveSize((32 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        track.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = if (checked) ON_COLOR else OFF_COLOR
        canvas.drawRoundRect(track, radius, radius, paint)
        val inset = height * 0.1f
        val thumbRadius = radius - inset
        val cx = radius + (width - 2 * radius) * position
        paint.color = THUMB_COLOR
        canvas.drawCircle(cx, radius, thumbRadius, paint)
    }

    companion object {
        private const val ON_COLOR = 0xFF51D367.toInt()
        private const val OFF_COLOR = 0xFFDDDDDD.toInt()
        private const val THUMB_COLOR = 0xFFFFFFFF.toInt()
    }
}
