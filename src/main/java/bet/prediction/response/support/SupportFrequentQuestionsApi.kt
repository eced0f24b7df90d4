/*
 * Reads a list of frequent support questions from JSON and exposes them through
 * BasePredictionViewModel. Each entry goes through SupportFrequentQuestion.mapper, once when the
 * object is built and again on each map() call, and the status code comes from the attached HTTP
 * error or defaults to 200.
 */
package bet.prediction.response.support

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import domain.BasePredictionViewModel
import http.HttpErrorInfo

data class SupportFrequentQuestionsApi(
    @SerializedName("data")
    val listData: List<SupportFrequentQuestion>?,
    @Expose(serialize = false, deserialize = false)
    override val httpException: HttpErrorInfo?
) : FollowPredictionsViewModel(),
    BasePredictionViewModel {

    // questions that fail to map are left out
    override val frequentQuestions: List<BasePredictionViewModel.FrequentQuestion>? = listData?.mapNotNull {
        // A null listData gives null, while an empty one gives an empty list; an entry is dropped
        // when mapper throws or returns null, so three entries with one failing yield two.
        try {
            SupportFrequentQuestion.mapper(it)
        } catch (e: Exception) {
            null
        }
    }

    data class SupportFrequentQuestion(
        @SerializedName("id")
        val id: Int,
        @SerializedName("question")
        val question: String?,
        @SerializedName("answer")
        val answer: String?,
        @SerializedName("locale")
        val locale: String?
    ) {
        companion object {
            fun mapper(
                model: SupportFrequentQuestion?
            ): BasePredictionViewModel.FrequentQuestion? {
                // A null entry maps to null, which mapNotNull then discards.
                if (model == null) {
                    return null
                }
                return object : BasePredictionViewModel.FrequentQuestion {
                    override val id = model.id
                    /**
                     * Missing question or answer text becomes an empty string, so consumers always
                     * see non-null text; locale is not carried over.
                     */
                    override val question = model.question ?: ""
                    override val answer = model.answer ?: ""
                }
            }
        }
    }

    override val statusCode = httpException?.response?.code() ?: 200

    override fun map(): BasePredictionViewModel = object : BasePredictionViewModel {
        override val frequentQuestions: List<BasePredictionViewModel.FrequentQuestion>? =
            this@SupportFrequentQuestionsApi.listData?.mapNotNull {
                try {
                    SupportFrequentQuestion.mapper(it)
                } catch (e: Exception) {
                    null
                }
            }
        override val statusCode = this@SupportFrequentQuestionsApi.httpException?.response?.code() ?: 200
        override val httpException = this@SupportFrequentQuestionsApi.httpException
    }
}
