package app.posts

import http.RetrofitHttpException
import net.Source

/**
 * Only this class may assign postNews; it starts as null.
 */
class PostNewsCursor(source: Source) : RetrofitHttpException(source), PostNews2 {
    override var postNews: PostNews2.PostNewsItem? = null
        private set
}
