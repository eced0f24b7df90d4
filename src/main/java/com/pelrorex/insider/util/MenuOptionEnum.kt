/*
 * Menu options that pair a numeric code with a string resource for their label; CANCEL uses -1,
 * and the rest use 1 through 6.
 */
package com.pelrorex.insider.util

import androidx.annotation.Keep

import com.pelrorex.insider.R

@Keep
enum class MenuOptionEnum(var code: Int, var resIdString: Int) {
    CANCEL(-1, R.string.cancel),
    DELETE(1, R.string.delete),
    COPY(2, R.string.copy),
    SHARE(3, R.string.share),
    OPEN_BROWSER(4, R.string.open_browser),
    RETRY_SENDING(5, R.string.retry_sending),
    SAVE(6, R.string.save)
}
