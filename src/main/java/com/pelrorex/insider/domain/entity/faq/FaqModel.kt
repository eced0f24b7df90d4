package com.pelrorex.insider.domain.entity.faq

import androidx.annotation.Keep

/**
 * An FAQ question with its answer; every text is a string resource id. A description of 0 makes
 * the row not expandable.
 */
@Keep
data class FaqModel(
    val name: Int,
    val title: Int,
    val description: Int = 0,
    val italicDescription: Int = 0,
    var isOpen: Boolean = false
)
