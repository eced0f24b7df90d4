package com.pelrorex.insider.domain.entity.faq

import androidx.annotation.Keep

/**
 * Icon of an FAQ row: drawable id, size and margins in pixels.
 */
@Keep
data class FaqIconParamRg(
    val resIcon: Int,
    val layout_width: Int,
    val layout_height: Int,
    val marginStart: Int = 0,
    val marginEnd: Int = 0
)
