package app.data

interface SubmitSource {

    suspend fun submitForm(
        recipient: Int,
        access: String,
        email: String,
        created: Long,
        title: String,
        source: String,
        phone: String,
        comment: String?
    ): Int

    /**
     * Needs only recipient, access and email, unlike the full submitForm.
     */
    suspend fun submitAnswer(recipient: Int, access: String, email: String): Int
}
