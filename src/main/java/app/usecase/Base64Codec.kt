/*
 * Wraps android.util.Base64 with DEFAULT flags, so encoded text has line breaks. decode returns
 * UTF-8 text, or null on an encoding error.
 */
package app.usecase

import android.util.Base64
import java.io.UnsupportedEncodingException

class Base64Codec {
    fun encode(source: ByteArray): String {
        return Base64.encodeToString(source, Base64.DEFAULT)
    }

    fun decode(source: String): String? {
        return try {
            String(Base64.decode(source, Base64.DEFAULT), charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }
}
