package com.pelrorex.insider.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal bar of a team's last games: wins, losses and draws, each segment as wide as its share
 * of the total. With no games only the empty track is drawn.
 */
class DiagramSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val segment = RectF()
    private var wins = 0
    private var loses = 0
    private var draws = 0

    fun setValues(wins: Int, loses: Int, draws: Int) {
        this.wins = wins
        this.loses = loses
        this.draws = draws
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        paint.color = TRACK_COLOR
        segment.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(segment, radius, radius, paint)
        val total = wins + loses + draws
        if (total <= 0) return
        var left = 0f
        for ((count, color) in listOf(wins to WIN_COLOR, loses to LOSS_COLOR, draws to DRAW_COLOR)) {
            if (count <= 0) continue
            val right = left + width * count / total.toFloat()
            paint.color = color
            segment.set(left, 0f, right, height.toFloat())
            canvas.drawRoundRect(segment, radius, radius, paint)
            left = right
        }
    }

    companion object {
        private const val TRACK_COLOR = 0xFFE8E8E8.toInt()
        private const val WIN_COLOR = 0xFF086B48.toInt()
        private const val LOSS_COLOR = 0xFFFA3636.toInt()
        private const val DRAW_COLOR = 0xFFB0B0B0.toInt()
    }
}
