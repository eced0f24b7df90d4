/*
 * Data for one FAQ separator row, with Int text fields defaulting to 0, a replaceable icon and a
 * nullable background color.
 */
package com.pelrorex.insider.domain.entity.faq

import android.graphics.Color
import androidx.annotation.Keep

@Keep
data class FaqSeparator(
    val text: Int,
    val description: Int = 0,
    val textRight: Int = 0,
    var icon: FaqIconParam,
    var backgroundColor: Int? = Color.parseColor("#0CCC99")
)
