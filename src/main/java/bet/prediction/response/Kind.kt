/*
 * Describes one kind by id, Russian and English names and image; the companion constant fixes an
 * id of 200.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Kind(
	var id: Int,
	var nameRu: String?,
	var nameEn: String?,
	var image: String?,
	val errMessage: String?
) : Serializable {
	companion object {
		const val ALL_KINDS_ID = 200
	}
}
