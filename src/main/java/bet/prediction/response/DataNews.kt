/*
 * Serializable page of news items paired with an integer offset.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DataNews(
    val offset: Int,
    val news: List<OneNews>
): Serializable
