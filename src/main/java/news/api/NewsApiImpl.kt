/*
 * Fetches news through the client returned by LanguageBase.prepareLanguage and maps the raw
 * PostsNews2 and PostNews2 responses into PostsNews. Each mapper catches exceptions, prints the
 * stack trace and returns null. Callers therefore get null both for a missing response and for a
 * mapping failure.
 */
package news.api

import app.language.LanguageBase
import app.news.NewsData
import app.posts.PostNews2
import app.posts.PostsNews2
import app.data.PictureSource
import app.util2.millisToSeconds

class NewsApiImpl:NewsApi, LanguageBase(){

    private fun mapPostsNewsResponse(response: PostsNews2?):PostsNews?{
        if(response == null) return null
        try{
            // mapPostsNewsItem returns null for a null or failing item, so such items are dropped
            // and the rest of the page still maps.
            val newsList = response.postsNews?.mapNotNull { mapPostsNewsItem(it) }
            return PostsNews(codeHttp = response.statusCode, postsNews = newsList, errorHttp = response.httpException?.msg4xx?.toJsonString())
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    private fun mapPostsNewsItem(item:PostsNews2.PostsNewsItem?):PictureSource.NewsItem?{
        if(item == null) return null
        try{
            // list items carry no body
            return NewsData(id = item.id, dateTime = item.date.millisToSeconds().toInt(), title = item.title, picture = item.picture, text = null)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    private fun mapPostNewsResponse(response:PostNews2?):PostsNews?{
        if(response == null) return null
        // A response whose postNews is null returns null rather than a list holding a placeholder
        // item.
        if(response.postNews == null) return null
        try{
            // Missing fields fall back to id -1 and dateTime 0, and the single post is wrapped in
            // a one-element list.
            return PostsNews(
                codeHttp = response.statusCode,
                postsNews = listOf(
                    NewsData(
                        id = response.postNews?.id ?: -1,
                        dateTime = response.postNews?.date?.millisToSeconds()?.toInt() ?: 0,
                        title = response.postNews?.title,
                        picture = response.postNews?.picture,
                        text = response.postNews?.body
                    )
                ),
                errorHttp = response.httpException?.msg4xx?.toJsonString()
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    override suspend fun getPostsNews(token: String?, newsPage: Int, limit: Int, language: String?, region: String?):PostsNews? {
        val api = prepareLanguage(language, region)
        return mapPostsNewsResponse(api.getBetHistory(token, newsPage, limit))
    }

    override suspend fun getPostNews(token: String?, id: Int, language: String?, region: String?):PostsNews? {
        val api = prepareLanguage(language, region)
        return mapPostNewsResponse(api.getMatchDetails(id, token))
    }
}
