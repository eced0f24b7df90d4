package com.pelrorex.insider.domain.entity.faq

import androidx.annotation.Keep

/**
 * A link row: a click hands action (an article or menu key) to the listeners.
 */
@Keep
data class FaqModelRG(
    val name: Int,
    val title: Int,
    val ic: Boolean = false,
    val icon: FaqIconParamRg? = null,
    val action: String? = null
)
