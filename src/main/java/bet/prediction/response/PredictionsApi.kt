/*
 * Gson model of the prediction list response and its nested row types, which the single-prediction
 * and games models share. The outer class exposes its list through the Predictions interface. Each
 * nested data class implements one interface from sports.prediction, so callers read predictions,
 * teams, analytics text and forecasts without Gson types. statusCode turns the attached HTTP error
 * into a code, and map() snapshots the values into a plain Predictions object.
 */
package bet.prediction.response

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import http.HttpErrorInfo
import sports.prediction.MatchAnalytics
import sports.prediction.Prediction
import sports.prediction.Predictions

/**
 * GET v10/forecasts: {"data": [prediction, ...]}.
 */
data class PredictionsApi(

    @SerializedName("data")
    val data: List<PredictionItem>?,

    @Expose(deserialize = false, serialize = false)
    override val httpException: HttpErrorInfo?

) : FollowPredictionsViewModel(), Predictions {

    /**
     * The same list instance as data, only typed as the interface; it is null when the "data" key
     * is absent.
     */
    override val predictions: List<Prediction>? = data

    /**
     * Defaults to 200 when httpException is null or has no response.
     */
    override val statusCode: Int = httpException?.response?.code() ?: 200

    override fun map(): Predictions = object : Predictions {
        override val predictions: List<Prediction>? = this@PredictionsApi.data
        override val statusCode: Int = this@PredictionsApi.httpException?.response?.code() ?: 200
        override val httpException: HttpErrorInfo? = this@PredictionsApi.httpException
    }

    /**
     * purchased, publication and resultsIsViewed are nullable, so callers must handle a missing
     * flag.
     */
    data class PredictionItem(
        @SerializedName("id")
        override val id: Int,
        @SerializedName("background")
        override val background: String,
        @SerializedName("type")
        override val type: Int,
        @SerializedName("status")
        override val status: String,
        @SerializedName("startTime")
        override val startTime: String,
        @SerializedName("leagueName")
        override val leagueName: String,
        @SerializedName("homeTeam")
        override val homeTeam: TeamItem,
        @SerializedName("guestTeam")
        override val guestTeam: TeamItem,
        @SerializedName("analytics")
        override val analytics: AnalyticsItem,
        @SerializedName("forecasts")
        override val forecasts: List<ForecastItem>,
        @SerializedName("kindsOfSport")
        override val kindsOfSport: Array<Int?>,
        @SerializedName("purchased")
        override val purchased: Boolean?,
        @SerializedName("publication")
        override val publication: Boolean?,
        @SerializedName("resultsIsViewed")
        override val resultsIsViewed: Boolean?
    ) : Prediction

    /**
     * score and scoreExtra may be null; the other team fields are declared non-null.
     */
    data class TeamItem(
        @SerializedName("flag")
        override val flag: String,
        @SerializedName("id")
        override val id: Int,
        @SerializedName("name")
        override val name: String,
        @SerializedName("score")
        override val score: Int?,
        @SerializedName("scoreExtra")
        override val scoreExtra: Int?
    ) : MatchAnalytics.TeamInfo

    data class AnalyticsItem(
        @SerializedName("short")
        override val short: String,
        @SerializedName("full")
        override val full: String
    ) : Prediction.NameVariants

    /**
     * coefficient arrives as a string and is kept unparsed.
     */
    data class ForecastItem(
        @SerializedName("own")
        override val own: Int,
        @SerializedName("forecast")
        override val forecast: String,
        @SerializedName("coefficient")
        override val coefficient: String
    ) : Prediction.Forecast
}
