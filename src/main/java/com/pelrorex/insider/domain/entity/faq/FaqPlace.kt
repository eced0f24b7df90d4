package com.pelrorex.insider.domain.entity.faq

import androidx.annotation.Keep

/**
 * An empty spacer row of height h (pixels).
 */
@Keep
data class FaqPlace(val h: Int?)
