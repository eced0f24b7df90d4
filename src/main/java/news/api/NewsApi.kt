/*
 * Declares suspending fetches for a page of news posts and for one post.
 */
package news.api

interface NewsApi {
    suspend fun getPostsNews(token:String?, newsPage:Int, limit:Int, language:String?, region:String?):PostsNews?
    suspend fun getPostNews(token:String?, id:Int, language:String?, region:String?):PostsNews?
}
