package app.posts

import http.RetrofitHttpException
import net.Source

/**
 * Only this class may assign postsNews; it starts as null.
 */
class PostsNewsCursor(source: Source) : RetrofitHttpException(source), PostsNews2 {
    override var postsNews: List<PostsNews2.PostsNewsItem>? = null
        private set
}
