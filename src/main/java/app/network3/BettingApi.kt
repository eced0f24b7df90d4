/*
 * Declares the remote calls for a betting account: registration, password reset and phone
 * confirmation, profile, bets and their history, notifications, promotions and settings. All
 * members but one are suspend functions returning a typed response, so callers must invoke them
 * from a coroutine. Every call except registerUser, getMatchDetails and getSettings takes a
 * nullable partner id as its first argument.
 */
package app.network3

import domain.BasePredictionViewModel
import domain.SupportMessageModel
import domain.SupportMessagesModel
import okhttp3.MultipartBody
import app.posts.PostNews2
import app.posts.PostsNews2
import app.purchase2.PurchaseUserInfo
import http.HttpExceptionSource
import http.MetaHolder
import java.util.ArrayList
import sports.prediction.MatchAnalytics
import sports.prediction.Predictions
import settings.Settings
import records.TypedRecord
import records.CachedRecord

interface BettingApi {
    suspend fun registerUser(
        login: String?,
        password: String?,
        email: String?,
        phone: String?
    ): HttpExceptionSource

    suspend fun updateFavorites(
        partnerId: String?,
        favoriteIds: List<Int>
    ): HttpExceptionSource

    /**
     * Returns the same Predictions type as getBetStatus and cancelBet, so one response handler can
     * serve all three calls.
     */
    suspend fun placeBet(
        partnerId: String?,
        matchId: Int,
        isBack: Boolean,
        type: String?,
        amount: Long,
        clientVersion: String?,
        currency: String?
    ): Predictions

    suspend fun getBetStatus(partnerId: String?, predictionId: Int): Predictions

    /**
     * onlyActive is typed as Int rather than Boolean, so callers pass a numeric flag here.
     */
    suspend fun getBetHistory(partnerId: String?, page: Int, onlyActive: Int): PostsNews2

    suspend fun submitSelections(
        partnerId: String?,
        selections: List<CachedRecord>
    ): HttpExceptionSource

    /**
     * gameId is the forecast id whose games are fetched.
     */
    suspend fun getBalance(partnerId: String?, gameId: Int): MatchAnalytics

    /**
     * birthDate must be built as a MultipartBody.Part, while the other profile fields are plain
     * nullable values.
     */
    suspend fun updateProfile(
        partnerId: String?,
        nick: String?,
        name: String?,
        birthDate: MultipartBody.Part?,
        flag: Boolean?
    ): SupportMessageModel

    suspend fun getProfile(partnerId: String?): PurchaseUserInfo

    suspend fun getMatchDetails(matchId: Int, clientVersion: String?): PostNews2

    suspend fun getSession(partnerId: String?): BasePredictionViewModel

    suspend fun getTransactions(
        partnerId: String?,
        clientVersion: String?
    ): PurchaseUserInfo

    suspend fun uploadDocuments(
        partnerId: String?,
        files: ArrayList<TypedRecord?>?
    ): HttpExceptionSource

    suspend fun getNotifications(partnerId: String?, lastId: Int?): SupportMessagesModel

    suspend fun cancelBet(partnerId: String?, betId: Int): Predictions

    suspend fun getPromotions(partnerId: String?, page: Int): MetaHolder

    /**
     * This is the only member that is not suspend and returns nothing, so it cannot report a
     * result or failure to its caller.
     */
    fun saveToken(partnerId: String?, token: String?)

    suspend fun requestPasswordReset(
        partnerId: String?,
        email: String?,
        phone: String?
    ): Predictions

    suspend fun verifyCode(partnerId: String?, code: String?): MetaHolder

    suspend fun changePassword(
        partnerId: String?,
        newPassword: String?
    ): HttpExceptionSource

    suspend fun confirmPhone(partnerId: String?, code: String?): MetaHolder

    /**
     * scopeId is the only non-nullable argument; every other field may be null, so null handling
     * falls to the implementation.
     */
    suspend fun createAccount(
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
    ): PurchaseUserInfo

    suspend fun getSettings(token: String?): Settings
}
