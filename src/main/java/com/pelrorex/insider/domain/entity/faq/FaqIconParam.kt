package com.pelrorex.insider.domain.entity.faq

import androidx.annotation.Keep

/**
 * Icon of an FAQ separator row: drawable id, size and margins in pixels.
 */
@Keep
data class FaqIconParam(
    val resIcon: Int,
    val layout_width: Int,
    val layout_height: Int,
    val marginStart: Int = 0,
    val marginEnd: Int = 0
)
