package app.network2

import ae.b0_2
import ae.d0_2
import ae.x_2
import bet.prediction.response.GamesInfoData
import bet.prediction.response.PredictionApi
import bet.prediction.response.PredictionsApi
import bet.prediction.response.SportsApi
import bet.prediction.response.news.PostNews
import bet.prediction.response.news.PostsNews
import bet.prediction.response.support.SupportFrequentQuestionsApi
import bet.prediction.response.support.SupportMessageApi
import bet.prediction.response.support.SupportMessagesApi
import bet.prediction.response.vtenth.IdentifyApi
import http.HttpExceptionSource
import java.util.HashMap
import kf.d_2
import kf.e_2
import kf.f_2
import kf.i_2
import kf.l_2
import kf.o_2
import kf.p_2
import kf.q_2
import kf.s_2
import kf.t_2
import kotlin.jvm.Volatile
import kotlinx.coroutines.Deferred

/**
 * Every method sends Accept-Language and token headers and returns a Deferred from
 * DeferredCallAdapter. Failed responses surface as exceptions on await, not as values.
 */
interface ApiService {

    @f_2("v10/forecasts")
    fun getForecasts(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @t_2("sport_type_id") sportsTypeId: Int?,
        @t_2("start_time") startTime: String,
        @t_2("end_time") endTime: String
    ): Deferred<PredictionsApi>

    @l_2
    @o_2("v10/support")
    fun postSupport(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @q_2("message") messageBody: b0_2,
        @q_2 fileBody: x_2.c_2?
    ): Deferred<SupportMessageApi>

    @e_2
    @o_2("v10/support/messages")
    fun postSupportMessages(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<SupportMessagesApi>

    @f_2("v10/support/faq")
    fun getSupportFaq(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String
    ): Deferred<SupportFrequentQuestionsApi>

    @f_2("v10/sports")
    fun getSports(@i_2("Accept-Language") acceptLang: String, @i_2("token") token: String): Deferred<SportsApi>

    /**
     * With encoded = true the path value is inserted as passed, so callers must supply it already
     * escaped.
     */
    @f_2("v10/forecasts/{forecast}")
    fun getForecast(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @s_2(value = "forecast", encoded = true) path: String
    ): Deferred<PredictionApi>

    @f_2("v10/forecasts/{forecast}/preview")
    fun getForecastPreview(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @s_2(value = "forecast", encoded = true) path: String
    ): Deferred<PredictionApi>

    @o_2("v10/purchase/bonus/forecasts/{forecast}")
    fun postBonusForecastPurchase(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @s_2(value = "forecast", encoded = true) path: String
    ): Deferred<PredictionApi>

    @e_2
    @o_2("v10/purchase/google/forecasts/{forecast}")
    fun postGoogleForecastPurchase(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @s_2(value = "forecast", encoded = true) path: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<PredictionApi>

    /**
     * These calls get a HttpExceptionSource carrying the status code when the successful response
     * has no body.
     */
    @e_2
    @o_2("v10/purchase/google/subscription")
    fun postGoogleSubscription(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<HttpExceptionSource>

    /**
     * A 404 from this endpoint, or from rating/exist, is never sent to error reports.
     */
    @e_2
    @o_2("v10/rating")
    fun postRating(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<d0_2>

    @e_2
    @o_2("v10/rating/exist")
    fun checkRatingExists(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<d0_2>

    @f_2("v10/announcements/{id}")
    fun getAnnouncement(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @s_2(value = "id", encoded = true) id: Int?
    ): Deferred<d0_2>

    @f_2("v10/forecasts/{forecast}/games")
    fun getForecastGames(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @s_2(value = "forecast", encoded = true) path: String
    ): Deferred<GamesInfoData>

    @e_2
    @o_2("v10/user/identify")
    fun identifyUser(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<IdentifyApi>

    @e_2
    @o_2("v10/user/identify/google")
    fun identifyGoogle(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<IdentifyApi>

    @o_2("v10/user/identify/google/logout")
    fun logoutGoogleIdentify(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String
    ): Deferred<IdentifyApi>

    @e_2
    @o_2("v10/metrics")
    fun postMetrics(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<HttpExceptionSource>

    /**
     * In error reports the id is collapsed to "/news/N" so they group by endpoint.
     */
    @f_2("v10/news/{id}")
    fun getNews(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @s_2(value = "id", encoded = true) id: Int
    ): Deferred<PostNews>

    @e_2
    @o_2("v10/news")
    fun getNewsList(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<PostsNews>

    @p_2("v10/isLive")
    fun putIsLive(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @i_2("devId") devId: String?
    ): Deferred<HttpExceptionSource>

    @e_2
    @o_2("v10/live/view")
    fun postLiveView(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<HttpExceptionSource>

    @e_2
    @o_2("v10/pushes")
    fun postPushes(
        @i_2("Accept-Language") acceptLang: String,
        @i_2("token") token: String,
        @d_2 parameters: HashMap<String, Any>
    ): Deferred<HttpExceptionSource>

    /**
     * Holds a single ApiService for the whole process.
     */
    companion object ApiServiceFactory {

        @Volatile
        private var service: ApiService? = null

        // The Volatile field plus a second check inside synchronized builds the service once.
        // baseUrl is used only by the first caller; later calls get that instance whatever they
        // pass. "api/" is appended directly, so baseUrl needs a trailing slash: "x/" gives
        // "x/api/".
        fun getService(baseUrl: String): ApiService = service ?: synchronized(this) {
            service ?: if_.b0_2.b_2()
                .b(jf.a_2.f())
                .g(HttpClientProvider.createClient())
                .a(DeferredCallAdapterFactory.create())
                .d("${baseUrl}api/")
                .e()
                .b(ApiService::class.java)
                .also { service = it }
        }
    }
}
