/*
 * Error-response form of PostNews2 built from HttpErrorInfo, where postNews starts null and is
 * settable only here.
 */
package app.posts

import http.ErrorResponseException
import http.HttpErrorInfo

class PostNewsRow(source: HttpErrorInfo) : ErrorResponseException(source), PostNews2 {
    override var postNews: PostNews2.PostNewsItem? = null
        private set
}
