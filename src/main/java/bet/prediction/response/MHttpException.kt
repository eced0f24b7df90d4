package bet.prediction.response

import com.google.gson.annotations.Expose
import http.ErrorMessage
import http.HttpErrorInfo
import if_.l_2

/**
 * Both Expose flags false keep response out of Gson input and output.
 */
class MHttpException(
    @Expose(deserialize = false, serialize = false)
    override val response: if_.a0_2<*>,
    override val msg4xx: ErrorMessage? = null,
    override val errorBody: String? = null
) : l_2(response), HttpErrorInfo
