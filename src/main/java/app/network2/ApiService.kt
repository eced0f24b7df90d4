/*
 * Declares the server's v10 REST endpoints as Retrofit calls and builds one shared instance for
 * them. Every method takes an Accept-Language header and a token header. Each returns a Deferred
 * that DeferredCallAdapter completes when the request finishes, so callers await the result inside
 * a coroutine. Gson turns response JSON into the declared types, except for methods returning
 * ResponseBody, which get the raw body. Unsuccessful responses surface as exceptions when the
 * Deferred is awaited, not as values.
 */
package app.network2

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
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
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import kotlin.jvm.Volatile
import kotlinx.coroutines.Deferred

interface ApiService {

    /**
     * A null sportsTypeId leaves sport_type_id out of the query, so results are not filtered by
     * sport; start_time and end_time are always sent.
     */
    @GET("v10/forecasts")
    fun getForecasts(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Query("sport_type_id") sportsTypeId: Int?,
        @Query("start_time") startTime: String,
        @Query("end_time") endTime: String
    ): Deferred<PredictionsApi>

    /**
     * The message goes in as a multipart part. A null fileBody is left out of the request, so a
     * message can be sent without an attachment.
     */
    @Multipart
    @POST("v10/support")
    fun postSupport(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Part("message") messageBody: RequestBody,
        @Part fileBody: MultipartBody.Part?
    ): Deferred<SupportMessageApi>

    /**
     * As in the other FieldMap methods, each entry becomes a form field holding the value's string
     * form. Retrofit throws before sending if a key or value is null.
     */
    @FormUrlEncoded
    @POST("v10/support/messages")
    fun postSupportMessages(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<SupportMessagesApi>

    @GET("v10/support/faq")
    fun getSupportFaq(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String
    ): Deferred<SupportFrequentQuestionsApi>

    @GET("v10/sports")
    fun getSports(@Header("Accept-Language") acceptLang: String, @Header("token") token: String): Deferred<SportsApi>

    /**
     * With encoded = true the value is inserted as given, without URL-encoding, so it must already
     * be encoded; a slash in it adds path segments.
     */
    @GET("v10/forecasts/{forecast}")
    fun getForecast(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Path(value = "forecast", encoded = true) path: String
    ): Deferred<PredictionApi>

    @GET("v10/forecasts/{forecast}/preview")
    fun getForecastPreview(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Path(value = "forecast", encoded = true) path: String
    ): Deferred<PredictionApi>

    /**
     * This is a POST with no body: the forecast is identified only by the path.
     */
    @POST("v10/purchase/bonus/forecasts/{forecast}")
    fun postBonusForecastPurchase(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Path(value = "forecast", encoded = true) path: String
    ): Deferred<PredictionApi>

    /**
     * This uses the same forecast path as the bonus purchase, with the extra data sent as form
     * fields.
     */
    @FormUrlEncoded
    @POST("v10/purchase/google/forecasts/{forecast}")
    fun postGoogleForecastPurchase(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Path(value = "forecast", encoded = true) path: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<PredictionApi>

    /**
     * On a success with no body, DeferredCallAdapter resolves this with an HttpExceptionSource
     * holding only the status code.
     */
    @FormUrlEncoded
    @POST("v10/purchase/google/subscription")
    fun postGoogleSubscription(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<HttpExceptionSource>

    @FormUrlEncoded
    @POST("v10/rating")
    fun postRating(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<ResponseBody>

    /**
     * A 404 from this endpoint is never reported, because reportHttpError skips 404 on any
     * v10/rating URL.
     */
    @FormUrlEncoded
    @POST("v10/rating/exist")
    fun checkRatingExists(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<ResponseBody>

    /**
     * The id is nullable here, but Retrofit throws IllegalArgumentException for a null path value,
     * so callers must pass an id.
     */
    @GET("v10/announcements/{id}")
    fun getAnnouncement(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Path(value = "id", encoded = true) id: Int?
    ): Deferred<ResponseBody>

    @GET("v10/forecasts/{forecast}/games")
    fun getForecastGames(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Path(value = "forecast", encoded = true) path: String
    ): Deferred<GamesInfoData>

    @FormUrlEncoded
    @POST("v10/user/identify")
    fun identifyUser(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<IdentifyApi>

    @FormUrlEncoded
    @POST("v10/user/identify/google")
    fun identifyGoogle(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<IdentifyApi>

    /**
     * Only the two headers go with this POST; it has no body or form fields.
     */
    @POST("v10/user/identify/google/logout")
    fun logoutGoogleIdentify(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String
    ): Deferred<IdentifyApi>

    @FormUrlEncoded
    @POST("v10/metrics")
    fun postMetrics(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<HttpExceptionSource>

    @GET("v10/news/{id}")
    fun getNews(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Path(value = "id", encoded = true) id: Int
    ): Deferred<PostNews>

    /**
     * Despite its name, this is a form POST, with any list options passed as form fields.
     */
    @FormUrlEncoded
    @POST("v10/news")
    fun getNewsList(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<PostsNews>

    /**
     * A null devId leaves the devId header out of the request.
     */
    @PUT("v10/isLive")
    fun putIsLive(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @Header("devId") devId: String?
    ): Deferred<HttpExceptionSource>

    @FormUrlEncoded
    @POST("v10/live/view")
    fun postLiveView(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<HttpExceptionSource>

    @FormUrlEncoded
    @POST("v10/pushes")
    fun postPushes(
        @Header("Accept-Language") acceptLang: String,
        @Header("token") token: String,
        @FieldMap parameters: HashMap<String, Any>
    ): Deferred<HttpExceptionSource>

    companion object ApiServiceFactory {

        // @Volatile makes an instance written inside the lock visible to threads that read it
        // without the lock in getService.
        @Volatile
        private var service: ApiService? = null

        // This uses double-checked locking. The unlocked read returns the cached instance, and the
        // second check inside synchronized stops two threads from each building one. Only the
        // first baseUrl is used; later calls get that instance whatever URL they pass.
        fun getService(baseUrl: String): ApiService = service ?: synchronized(this) {
            // The base becomes baseUrl followed by api/. baseUrl must therefore end with a slash
            // for api/ to be its own segment; then v10/sports resolves under base/api/.
            service ?: retrofit2.Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(HttpClientProvider.createClient())
                .addCallAdapterFactory(DeferredCallAdapterFactory.create())
                .baseUrl("${baseUrl}api/")
                .build()
                .create(ApiService::class.java)
                .also { service = it }
        }
    }
}
