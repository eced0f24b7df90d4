/*
 * Lists the options a menu dialog can offer, each pairing a numeric code with the string resource
 * for its label; only CANCEL has a negative code.
 */
package com.pelrorex.insider.ui.dialogs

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
