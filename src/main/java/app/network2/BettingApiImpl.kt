/*
 * Implements BettingApi over the Retrofit ApiService, folding every outcome into the call's own
 * result type. Each public method builds its request and hands it to request. request awaits the
 * Deferred and picks one of four mappers: body for a payload, status for a bare code, local for an
 * MHttpException and remote for any other HttpException. Language and country are shared mutable
 * state. saveToken writes them and every later call reads them, so until saveToken runs, requests
 * go out with "en" and no country. fields drops null values before they reach a form map.
 */
package app.network2

import app.client.FollowPredictionsViewModel
import app.network3.BettingApi
import app.posts.PostNews2
import app.posts.PostNewsCursor
import app.posts.PostNewsRow
import app.posts.PostsNews2
import app.posts.PostsNewsCursor
import app.posts.PostsNewsRow
import app.purchase2.DefaultPurchaseUser
import app.purchase2.PricesInfo
import app.purchase2.PurchaseUser
import app.purchase2.PurchaseUserInfo
import app.purchase2.UserInfo
import bet.prediction.response.MHttpException
import bet.prediction.response.SportsApi
import bet.prediction.response.support.SupportFrequentQuestionsApi
import bet.prediction.response.support.SupportMessageApi
import bet.prediction.response.support.SupportMessagesApi
import domain.BasePredictionViewModel
import domain.SupportMessageModel
import domain.SupportMessagesModel
import http.ErrorResponseException
import http.ErrorResponseMetaException
import http.HttpErrorInfo
import http.HttpExceptionSource
import http.MetaHolder
import http.RetrofitHttpException
import http.RetrofitMetaException
import records.TypedRecord
import records.CachedRecord
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Deferred
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException
import settings.Settings
import sports.prediction.LocalMatchAnalytics
import sports.prediction.LocalPredictions
import sports.prediction.MatchAnalytics
import sports.prediction.Prediction
import sports.prediction.Predictions
import sports.prediction.RemoteMatchAnalytics
import sports.prediction.RemotePredictions

/**
 * BettingApi over the Retrofit ApiService. An HTTP failure does not throw: a 4xx/5xx
 * (MHttpException) becomes the Local/Row/ErrorResponse result of the call, any other failing code
 * (HttpException) the Remote/Cursor/Retrofit one, each carrying the status code. A successful
 * response without a body gives a result with only its status code. Network errors still throw.
 */
class BettingApiImpl(private val api: ApiService) : BettingApi {

    /**
     * The Accept-Language of the following calls, set by saveToken.
     */
    @Volatile
    private var language: String = "en"

    /**
     * Kept beside the language; ApiService has no header for it.
     */
    @Volatile
    private var country: String? = null

    private val lang get() = language

    /**
     * A missing id is sent as the empty string, never as null.
     */
    private fun token(partnerId: String?) = partnerId ?: ""

    /**
     * The call lambda is invoked inside the try, so a failure raised while building the request or
     * awaiting it reaches the catches. The result type R is fixed by the four mappers the caller
     * passes.
     */
    private suspend fun <R> request(
        call: () -> Deferred<*>,
        body: (Any) -> R,
        status: (Int) -> R,
        local: (HttpErrorInfo) -> R,
        remote: (HttpException) -> R
    ): R = try {
        // The order of the branches matters. A FollowPredictionsViewModel is first unwrapped with
        // map(). An HttpExceptionSource contributes only its code. A null body counts as 204.
        // Anything else goes to body unchanged.
        when (val result = call().await()) {
            is FollowPredictionsViewModel -> body(result.map())
            is HttpExceptionSource -> status(result.statusCode)
            null -> status(204)
            else -> body(result)
        }
    } catch (e: MHttpException) {
        // The MHttpException catch comes first, so it wins whenever an exception matches both
        // types.
        local(e)
    } catch (e: HttpException) {
        // Anything else, such as an IOException from the network, is not caught and reaches the
        // caller.
        remote(e)
    }

    /**
     * A body that is already an HttpExceptionSource is kept as it is, and any other body counts as
     * 200. Bodiless replies and HttpExceptionSource results become bare status objects, so a null
     * body gives statusCode 204.
     */
    private suspend fun requestStatus(call: () -> Deferred<*>): HttpExceptionSource = request(
        call,
        body = { it as? HttpExceptionSource ?: statusOf(200) },
        status = { statusOf(it) },
        local = { ErrorResponseException(it) },
        remote = { RetrofitHttpException(it) }
    )

    /**
     * For a bodiless reply this gives a Predictions whose list is null, for example statusCode 204
     * with predictions null.
     */
    private suspend fun requestPredictions(call: () -> Deferred<*>): Predictions = request(
        call,
        body = { it as Predictions },
        status = { code ->
            object : Predictions {
                override val predictions: List<Prediction>? = null
                override val statusCode = code
                override val httpException: HttpErrorInfo? = null
            }
        },
        local = { LocalPredictions(it) },
        remote = { RemotePredictions(it) }
    )

    /**
     * Follows the same pattern for user calls. A bodiless reply gives user and prices both null,
     * with only the status code set.
     */
    private suspend fun requestUser(call: () -> Deferred<*>): PurchaseUserInfo = request(
        call,
        body = { it as PurchaseUserInfo },
        status = { code ->
            object : PurchaseUserInfo {
                override val user: UserInfo? = null
                override val prices: PricesInfo? = null
                override val statusCode = code
                override val httpException: HttpErrorInfo? = null
            }
        },
        local = { PurchaseUser(it) },
        remote = { DefaultPurchaseUser(it) }
    )

    /**
     * A body counts as meta only when it is a ResponseBody. Any other body gives meta null, still
     * with statusCode 200.
     */
    private suspend fun requestMeta(call: () -> Deferred<*>): MetaHolder = request(
        call,
        body = { text ->
            object : MetaHolder {
                override val meta: ResponseBody? = text as? ResponseBody
                override val statusCode = 200
                override val httpException: HttpErrorInfo? = null
            }
        },
        status = { code ->
            object : MetaHolder {
                override val meta: ResponseBody? = null
                override val statusCode = code
                override val httpException: HttpErrorInfo? = null
            }
        },
        local = { ErrorResponseMetaException(it) },
        remote = { RetrofitMetaException(it) }
    )

    /**
     * A bare status with no error attached. requestStatus uses it for 200, for 204 and for codes
     * taken from HttpExceptionSource results.
     */
    private fun statusOf(code: Int): HttpExceptionSource = object : HttpExceptionSource {
        override val statusCode = code
        override val httpException: HttpErrorInfo? = null
    }

    private fun fields(vararg pairs: Pair<String, Any?>): HashMap<String, Any> {
        // FieldMap refuses null values, so absent values are left out.
        val map = HashMap<String, Any>()
        // For example, fields("a" to 1, "b" to null) gives {a=1}. A repeated key keeps its last
        // non-null value.
        pairs.forEach { (key, value) -> if (value != null) map[key] = value }
        return map
    }

    /**
     * The parameters go out under other form names: password as sku, email as subscriptionId and
     * phone as purchaseToken. login becomes the token.
     */
    override suspend fun registerUser(
        login: String?,
        password: String?,
        email: String?,
        phone: String?
    ): HttpExceptionSource = requestStatus {
        api.postGoogleSubscription(
            lang, token(login),
            fields("sku" to password, "subscriptionId" to email, "purchaseToken" to phone)
        )
    }

    override suspend fun updateFavorites(partnerId: String?, favoriteIds: List<Int>): HttpExceptionSource =
        requestStatus {
            // Ids become indexed form keys, so [7, 9] gives ids[0]=7 and ids[1]=9. An empty list
            // sends an empty map.
            api.postLiveView(
                lang, token(partnerId),
                HashMap<String, Any>().apply { favoriteIds.forEachIndexed { i, id -> put("ids[$i]", id) } }
            )
        }

    override suspend fun placeBet(
        partnerId: String?,
        matchId: Int,
        isBack: Boolean,
        type: String?,
        amount: Long,
        clientVersion: String?,
        currency: String?
    ): Predictions = requestPredictions {
        // isBack: paid with a bonus; otherwise a Google Play purchase of the forecast.
        if (isBack) {
            // The bonus path sends only the match id as a string. type, amount, clientVersion and
            // currency are not used on this path.
            api.postBonusForecastPurchase(lang, token(partnerId), matchId.toString())
        } else {
            // The form names differ from the parameters: type goes as currency, amount as price,
            // clientVersion as sku and currency as purchaseToken. fields drops any that are null.
            api.postGoogleForecastPurchase(
                lang, token(partnerId), matchId.toString(),
                fields("currency" to type, "price" to amount, "sku" to clientVersion, "purchaseToken" to currency)
            )
        }
    }

    /**
     * predictionId is sent in string form.
     */
    override suspend fun getBetStatus(partnerId: String?, predictionId: Int): Predictions =
        requestPredictions { api.getForecast(lang, token(partnerId), predictionId.toString()) }

    /**
     * page goes as offset and onlyActive as limit, both sent as given. A bodiless reply gives
     * postsNews null with the status code.
     */
    override suspend fun getBetHistory(partnerId: String?, page: Int, onlyActive: Int): PostsNews2 = request(
        { api.getNewsList(lang, token(partnerId), fields("offset" to page, "limit" to onlyActive)) },
        body = { it as PostsNews2 },
        status = { code ->
            object : PostsNews2 {
                override val postsNews: List<PostsNews2.PostsNewsItem>? = null
                override val statusCode = code
                override val httpException: HttpErrorInfo? = null
            }
        },
        local = { PostsNewsRow(it) },
        remote = { PostsNewsCursor(it) }
    )

    override suspend fun submitSelections(partnerId: String?, selections: List<CachedRecord>): HttpExceptionSource =
        requestStatus {
            api.postMetrics(
                lang, token(partnerId),
                HashMap<String, Any>().apply {
                    // Each record adds two keys, so the first one becomes metrics[0][key] and
                    // metrics[0][value].
                    selections.forEachIndexed { i, row ->
                        put("metrics[$i][key]", row.key)
                        put("metrics[$i][value]", row.value)
                    }
                }
            )
        }

    /**
     * gameId is sent in string form. A bodiless reply gives null games and null stats for both
     * teams, with only the status code set.
     */
    override suspend fun getBalance(partnerId: String?, gameId: Int): MatchAnalytics = request(
        { api.getForecastGames(lang, token(partnerId), gameId.toString()) },
        body = { it as MatchAnalytics },
        status = { code ->
            object : MatchAnalytics {
                override val gamesData: List<MatchAnalytics.GameSummary>? = null
                override val homeTeamData: MatchAnalytics.TeamStats? = null
                override val guestTeamData: MatchAnalytics.TeamStats? = null
                override val statusCode = code
                override val httpException: HttpErrorInfo? = null
            }
        },
        local = { LocalMatchAnalytics(it) },
        remote = { RemoteMatchAnalytics(it) }
    )

    override suspend fun updateProfile(
        partnerId: String?,
        nick: String?,
        name: String?,
        birthDate: MultipartBody.Part?,
        flag: Boolean?
    ): SupportMessageModel = request(
        // nick is the message text, birthDate the optional attached file.
        {
            // A null nick becomes an empty text/plain part. birthDate is passed through as it is,
            // possibly null.
            api.postSupport(
                lang, token(partnerId),
                (nick ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
                birthDate
            )
        },
        body = { it as SupportMessageModel },
        status = { code -> SupportMessageApi(null, null).let { statusModel(it.map(), code) } },
        local = { SupportMessageApi(null, it).map() },
        remote = { SupportMessageApi(null, RetrofitHttpException.ResponseErrorInfo(it)).map() }
    )

    /**
     * Keeps the message of the given model, sets the given code and clears the error. The bodiless
     * branch of updateProfile uses it.
     */
    private fun statusModel(model: SupportMessageModel, code: Int): SupportMessageModel = object : SupportMessageModel {
        override val message = model.message
        override val statusCode = code
        override val httpException: HttpErrorInfo? = null
    }

    /**
     * Only the language and token are sent. The reply is mapped like every other user call.
     */
    override suspend fun getProfile(partnerId: String?): PurchaseUserInfo =
        requestUser { api.logoutGoogleIdentify(lang, token(partnerId)) }

    /**
     * Here clientVersion supplies the token, and matchId is passed as an Int rather than a string.
     */
    override suspend fun getMatchDetails(matchId: Int, clientVersion: String?): PostNews2 = request(
        { api.getNews(lang, token(clientVersion), matchId) },
        body = { it as PostNews2 },
        status = { code ->
            object : PostNews2 {
                override val postNews: PostNews2.PostNewsItem? = null
                override val statusCode = code
                override val httpException: HttpErrorInfo? = null
            }
        },
        local = { PostNewsRow(it) },
        remote = { PostNewsCursor(it) }
    )

    /**
     * A bodiless reply delegates to an empty mapped model and overrides only statusCode. An
     * MHttpException is wrapped directly, and any other HttpException is wrapped through
     * ResponseErrorInfo.
     */
    override suspend fun getSession(partnerId: String?): BasePredictionViewModel = request(
        { api.getSupportFaq(lang, token(partnerId)) },
        body = { it as BasePredictionViewModel },
        status = { code -> SupportFrequentQuestionsApi(null, null).map().let { object : BasePredictionViewModel by it { override val statusCode = code } } },
        local = { SupportFrequentQuestionsApi(null, it).map() },
        remote = { SupportFrequentQuestionsApi(null, RetrofitHttpException.ResponseErrorInfo(it)).map() }
    )

    /**
     * clientVersion goes as the credential field and is left out when null.
     */
    override suspend fun getTransactions(partnerId: String?, clientVersion: String?): PurchaseUserInfo =
        requestUser { api.identifyGoogle(lang, token(partnerId), fields("credential" to clientVersion)) }

    override suspend fun uploadDocuments(partnerId: String?, files: ArrayList<TypedRecord?>?): HttpExceptionSource =
        requestStatus {
            api.postPushes(
                lang, token(partnerId),
                HashMap<String, Any>().apply {
                    // Null records are skipped before indexing, so the indices stay contiguous:
                    // [a, null, b] gives pushes[0] and pushes[1]. A null list sends an empty map.
                    files?.filterNotNull()?.forEachIndexed { i, row ->
                        put("pushes[$i][id]", row.id)
                        put("pushes[$i][type]", row.type)
                    }
                }
            )
        }

    /**
     * lastId goes as last_id and is left out of the form when null. The mappers follow the same
     * pattern as getSession.
     */
    override suspend fun getNotifications(partnerId: String?, lastId: Int?): SupportMessagesModel = request(
        { api.postSupportMessages(lang, token(partnerId), fields("last_id" to lastId)) },
        body = { it as SupportMessagesModel },
        status = { code -> SupportMessagesApi(null, null).map().let { object : SupportMessagesModel by it { override val statusCode = code } } },
        local = { SupportMessagesApi(null, it).map() },
        remote = { SupportMessagesApi(null, RetrofitHttpException.ResponseErrorInfo(it)).map() }
    )

    /**
     * betId is sent in string form as the id of the forecast preview request.
     */
    override suspend fun cancelBet(partnerId: String?, betId: Int): Predictions =
        requestPredictions { api.getForecastPreview(lang, token(partnerId), betId.toString()) }

    override suspend fun getPromotions(partnerId: String?, page: Int): MetaHolder =
        requestMeta { api.getAnnouncement(lang, token(partnerId), page) }

    /**
     * Sets the shared header state: partnerId becomes the language, falling back to "en", and
     * token becomes the country. Every call after this one uses the new values.
     */
    override fun saveToken(partnerId: String?, token: String?) {
        language = partnerId ?: "en"
        country = token
    }

    /**
     * Passes null as the third request argument, and empty strings when email or phone is absent.
     */
    override suspend fun requestPasswordReset(partnerId: String?, email: String?, phone: String?): Predictions =
        requestPredictions { api.getForecasts(lang, token(partnerId), null, email ?: "", phone ?: "") }

    /**
     * Here code supplies the token, and partnerId goes as the country field.
     */
    override suspend fun verifyCode(partnerId: String?, code: String?): MetaHolder =
        requestMeta { api.postRating(lang, token(code), fields("country" to partnerId)) }

    /**
     * newPassword is passed unchanged, possibly null, as the last request argument.
     */
    override suspend fun changePassword(partnerId: String?, newPassword: String?): HttpExceptionSource =
        requestStatus { api.putIsLive(lang, token(partnerId), newPassword) }

    /**
     * Uses the same arguments as verifyCode in the same places, against a different endpoint.
     */
    override suspend fun confirmPhone(partnerId: String?, code: String?): MetaHolder =
        requestMeta { api.checkRatingExists(lang, token(code), fields("country" to partnerId)) }

    override suspend fun createAccount(
        partnerId: String?,
        login: String?,
        password: String?,
        email: String?,
        scopeId: Int,
        name: String?,
        surname: String?,
        address: String?,
        city: String?,
        zip: String?
    ): PurchaseUserInfo = requestUser {
        // Besides the given values, the form carries the current language and country from
        // saveToken. country is left out while it is still null. scopeId is an Int, so it is
        // always sent.
        api.identifyUser(
            lang, token(partnerId),
            fields(
                "plUuid" to login,
                "deviceId" to password,
                "appVersion" to email,
                "appVersionCode" to scopeId,
                "language" to lang,
                "country" to country,
                "pushToken" to name,
                "appmetrica" to surname,
                "ya" to address,
                "appsflyer" to city,
                "purchases" to zip
            )
        )
    }

    /**
     * An error maps through SportsApi, and a bodiless reply gives a Settings with no categories
     * and only the status code.
     */
    override suspend fun getSettings(token: String?): Settings = request(
        { api.getSports(lang, token(token)) },
        body = { it as Settings },
        status = { code ->
            object : Settings {
                override val mapCategory: List<Settings.CategoryItem>? = null
                override val statusCode = code
                override val httpException: HttpErrorInfo? = null
            }
        },
        local = { SportsApi(null, it).map() },
        remote = { SportsApi(null, RetrofitHttpException.ResponseErrorInfo(it)).map() }
    )
}
