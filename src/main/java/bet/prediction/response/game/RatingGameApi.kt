/*
 * Holds a rating response read by Gson: a list of ranked rows, an optional offer and any HTTP
 * error. map() turns it into a plain RatingGame and rebuilds the offer so its data has the type
 * that typeOffer calls for. The status code comes from the error response's code, or 200 when
 * there is none.
 */
package bet.prediction.response.game

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import http.HttpErrorInfo
import model.InfoGame
import model.RatingGame
import org.json.JSONException
import org.json.JSONObject

data class RatingGameApi(
    @field:SerializedName("rating") override var rating: List<Rating>? = null,
    @field:SerializedName("offer") override var offer: InfoGameApi.Offer? = null,
    @field:Expose(deserialize = false, serialize = false) override var httpException: HttpErrorInfo?
) : FollowPredictionsViewModel(), RatingGame {

    /**
     * One row of the ranking; every field but place may be null.
     */
    data class Rating (
        @field:SerializedName("place") val place: Int,
        @field:SerializedName("nickname") val nickName :String?,
        @field:SerializedName("score") val score: Long?,
        @field:SerializedName("currentUser") val currentUser: Boolean? = false
    )

    // Taken once at construction; 200 when there is no error response
    override val statusCode: Int = httpException?.response?.code() ?: 200

    @Throws(JSONException::class)
    override fun map(): RatingGame = object : RatingGame{

        override val rating: List<Rating>? = this@RatingGameApi.rating

        // The type of the offer decides how its data is read
        override val offer: InfoGame.Offer? = when(this@RatingGameApi.offer?.typeOffer){
            // When the data does not have the expected type, the safe cast yields null, so the
            // offer is dropped instead of failing.
            1 -> (this@RatingGameApi.offer?.dataOffer as? String)?.let { InfoGameApi.Offer(this@RatingGameApi.offer?.typeOffer!!, it)}
            2 -> (this@RatingGameApi.offer?.dataOffer as? Int)?.let{ InfoGameApi.Offer(this@RatingGameApi.offer?.typeOffer!!, it)}
            // Re-parses the data's string form, so data that is not a JSON object throws the
            // declared JSONException.
            3 -> this@RatingGameApi.offer?.dataOffer?.let{InfoGameApi.Offer(this@RatingGameApi.offer?.typeOffer!!, JSONObject(it.toString()))}
            else -> null
        }

        // Computed again at map time, so it follows httpException even if it changed after
        // construction.
        override val statusCode: Int = this@RatingGameApi.httpException?.response?.code() ?: 200

        override val httpException: HttpErrorInfo? = this@RatingGameApi.httpException

    }
}
