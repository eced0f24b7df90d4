package http

import model.Meta
import retrofit2.HttpException

class RetrofitMetaException(exception: HttpException?) :
    RetrofitHttpException(exception), MetaHolder {
    /**
     * Always null; status and error info come from RetrofitHttpException.
     */
    override val meta: Meta? = null
}
