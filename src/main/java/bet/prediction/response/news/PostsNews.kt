/*
 * Holds a page of news previews read from JSON and exposes them through PostsNews2, converting
 * each PreviewPostNews with its mapper.
 */
package bet.prediction.response.news

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import http.HttpErrorInfo
import app.posts.PostsNews2

data class PostsNews(

    @SerializedName("offset")
    var offset: Int?,

    @SerializedName("news")
    var news: List<PreviewPostNews>?,

    @Expose(serialize = false, deserialize = false)
    override val httpException: HttpErrorInfo?

) : FollowPredictionsViewModel(),
    PostsNews2 {

    override var postsNews: List<PostsNews2.PostsNewsItem>? = news?.map {
        it.mapper()
    }

    // 200 unless the request failed with an HTTP response
    override val statusCode = httpException?.response?.code() ?: 200

    /**
     * Reads offset and news again on each call, so changes made to those vars after construction
     * show up here but not in postsNews above.
     */
    override fun map(): PostsNews2 = object : PostsNews2 {
        // Not part of PostsNews2, so callers holding that type cannot read the offset.
        var offset = this@PostsNews.offset
        override var postsNews: List<PostsNews2.PostsNewsItem>? = this@PostsNews.news?.map {
            it.mapper()
        }
        override val statusCode = this@PostsNews.httpException?.response?.code() ?: 200
        override val httpException = this@PostsNews.httpException
    }
}
