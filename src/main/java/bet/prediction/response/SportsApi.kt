/*
 * Turns a Gson-parsed sports response into Settings values: a list of category items and a status
 * code. Each raw Category is copied by Category.mapper, and entries that are null or throw during
 * mapping are dropped. The status code comes from the HTTP error response if there is one, else
 * 200. map() rebuilds both values into a separate Settings object.
 */
package bet.prediction.response

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import settings.Settings
import http.HttpErrorInfo

data class SportsApi(

    @SerializedName("data")
    val data: List<Category>?,

    @Expose(deserialize = false, serialize = false)
    override val httpException: HttpErrorInfo?

) : FollowPredictionsViewModel(), Settings {

    // Detached snapshot: recomputes the mapped categories and status code from this response
    override fun map(): Settings = object: Settings {
        override val mapCategory: List<Settings.CategoryItem>? = data?.let { listApi ->
            listApi.mapNotNull {
                // A failing entry becomes null, so mapNotNull skips it instead of failing the
                // whole list.
                return@mapNotNull try { Category.mapper(it) } catch (e: Exception) { null }
            }
        }
        // An error whose response has code 404 gives 404; no error or no response gives 200.
        override val statusCode: Int = this@SportsApi.httpException?.response?.code() ?: 200
        override val httpException: HttpErrorInfo? = this@SportsApi.httpException
    }

    data class Category(

        @SerializedName("id")
        override val id: Int,

        @SerializedName("name")
        override val name: String?,

        @SerializedName("logo")
        override val logo: String?

    ) : Settings.CategoryItem {

        companion object {

            /**
             * return null if [Category] == null
             *
             * @see Settings.CategoryItem
             */
            fun mapper(category: Category?): Settings.CategoryItem? {
                // A null list element maps to null and is then dropped by mapNotNull.
                category ?: return null
                return object : Settings.CategoryItem {
                    override val id: Int = category.id
                    override val name: String? = category.name
                    override val logo: String? = category.logo
                }
            }
        }
    }

    /**
     * Computed once at construction; null data gives null, not an empty list.
     */
    override val mapCategory: List<Settings.CategoryItem>? = data?.let { listApi ->
        listApi.mapNotNull {
            return@mapNotNull try { Category.mapper(it) } catch (e: Exception) { null }
        }
    }

    override val statusCode: Int = httpException?.response?.code() ?: 200
}
