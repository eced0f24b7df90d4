package app.data

interface SubmitSource {

    suspend fun payPrediction(
        id: Int,
        orderStatus: String,
        status: String,
        userId: Long,
        subId: String,
        uuid: String,
        code: String,
        data: String
    ): Int

    /**
     * Needs only the id, language and country, unlike the full payPrediction.
     */
    suspend fun payByBonus(id: Int, status: String, uuid: String): Int
}
