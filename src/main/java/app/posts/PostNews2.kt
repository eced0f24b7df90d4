/*
 * HTTP error source that may also carry a single news post with its body.
 */
package app.posts

import http.HttpExceptionSource

interface PostNews2 : HttpExceptionSource {
    val postNews: PostNewsItem?

    interface PostNewsItem {
        val id: Int
        val title: String?
        val date: Long
        val body: String
        val picture: String?
    }
}
