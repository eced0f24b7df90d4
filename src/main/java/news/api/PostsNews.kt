/*
 * Holds an HTTP status code, the mapped news items and an optional error string.
 */
package news.api

import app.data.PictureSource

data class PostsNews(val codeHttp:Int, val postsNews:List<PictureSource.NewsItem>?, val errorHttp:String?)
