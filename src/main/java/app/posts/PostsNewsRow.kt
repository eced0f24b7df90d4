/*
 * Error-response form of PostsNews2 from HttpErrorInfo, where postsNews starts null and is
 * settable only here.
 */
package app.posts

import http.ErrorResponseException
import http.HttpErrorInfo

class PostsNewsRow(source: HttpErrorInfo) : ErrorResponseException(source), PostsNews2 {
    override var postsNews: List<PostsNews2.PostsNewsItem>? = null
        private set
}
