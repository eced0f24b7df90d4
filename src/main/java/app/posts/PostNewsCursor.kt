/*
 * Retrofit HttpException form of PostNews2, where postNews starts null and is settable only here.
 */
package app.posts

import http.RetrofitHttpException
import retrofit2.HttpException

class PostNewsCursor(source: HttpException) : RetrofitHttpException(source), PostNews2 {
    override var postNews: PostNews2.PostNewsItem? = null
        private set
}
