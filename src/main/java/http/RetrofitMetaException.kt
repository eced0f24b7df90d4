/*
 * RetrofitHttpException variant implementing MetaHolder, whose meta is always null.
 */
package http

import okhttp3.ResponseBody
import retrofit2.HttpException

class RetrofitMetaException(exception: HttpException?) :
    RetrofitHttpException(exception), MetaHolder {
    override val meta: ResponseBody? = null
}
