/*
 * Retrofit HttpException form of PostsNews2, where postsNews starts null and is settable only
 * here.
 */
package app.posts

import http.RetrofitHttpException
import retrofit2.HttpException

class PostsNewsCursor(source: HttpException) : RetrofitHttpException(source), PostsNews2 {
    override var postsNews: List<PostsNews2.PostsNewsItem>? = null
        private set
}
