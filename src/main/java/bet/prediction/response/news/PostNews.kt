/*
 * Gson model of one news post, exposed through PostNews2. The "data" object is parsed into
 * PostNewsItem and handed out unchanged as postNews. statusCode derives from the optional HTTP
 * error, and map() copies the post, code and error into a standalone PostNews2 when called.
 */
package bet.prediction.response.news

import app.client.FollowPredictionsViewModel
import app.posts.PostNews2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import http.HttpErrorInfo

/**
 * GET v10/news/{id}: {"data": {"id", "title", "date" (ms), "body", "picture"}}.
 */
data class PostNews(

    @SerializedName("data")
    val post: PostNewsItem?,

    @Expose(serialize = false, deserialize = false)
    override val httpException: HttpErrorInfo?

) : FollowPredictionsViewModel(), PostNews2 {

    override val postNews: PostNews2.PostNewsItem? = post

    /**
     * The elvis gives this an inferred Int type; it is 200 when no error response is present.
     */
    override val statusCode = httpException?.response?.code() ?: 200

    override fun map(): PostNews2 = object : PostNews2 {
        override val postNews: PostNews2.PostNewsItem? = this@PostNews.post
        override val statusCode = this@PostNews.httpException?.response?.code() ?: 200
        override val httpException = this@PostNews.httpException
    }

    /**
     * title and picture are nullable, while body and date are not.
     */
    data class PostNewsItem(
        @SerializedName("id")
        override val id: Int,
        @SerializedName("title")
        override val title: String?,
        @SerializedName("date")
        override val date: Long,
        @SerializedName("body")
        override val body: String,
        @SerializedName("picture")
        override val picture: String?
    ) : PostNews2.PostNewsItem
}
