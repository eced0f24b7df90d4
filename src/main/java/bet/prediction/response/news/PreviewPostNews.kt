/*
 * One news preview read from JSON that already implements PostsNews2.PostsNewsItem; its mapper
 * copies the interface fields into a separate object.
 */
package bet.prediction.response.news

import com.google.gson.annotations.SerializedName
import app.posts.PostsNews2

data class PreviewPostNews(

    @SerializedName("id")
    override var id: Int,

    @SerializedName("title")
    override var title: String?,

    @SerializedName("picture")
    override var picture: String?,

    @SerializedName("publish_date")
    var publishDate: String?,

    @SerializedName("date")
    override var date: Long

): PostsNews2.PostsNewsItem {
    /**
     * The copy takes the values current at call time and keeps publishDate only as an extra
     * property outside the interface.
     */
    fun mapper(): PostsNews2.PostsNewsItem {
        val model = object : PostsNews2.PostsNewsItem {
            override var id = this@PreviewPostNews.id
            override var title = this@PreviewPostNews.title
            override var picture = this@PreviewPostNews.picture
            override var date = this@PreviewPostNews.date
            var publishDate = this@PreviewPostNews.publishDate
        }
        return model
    }
}
