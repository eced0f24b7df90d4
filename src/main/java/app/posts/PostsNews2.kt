/*
 * HTTP error source that may carry a list of news summaries without bodies.
 */
package app.posts

import http.HttpExceptionSource

interface PostsNews2 : HttpExceptionSource {
    val postsNews: List<PostsNewsItem>?

    interface PostsNewsItem {
        val id: Int
        val title: String?
        val date: Long
        val picture: String?
    }
}
