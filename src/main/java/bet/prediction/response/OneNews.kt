/*
 * One news item; id, title and Long date are required, while picture and text default to null.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OneNews(
    val id: Int,
    val title: String,
    val picture: String? = null,
    val date: Long,
    val text: String? = null
) : Serializable
