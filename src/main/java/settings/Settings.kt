package settings

import http.HttpExceptionSource

/**
 * The sports list of GET v10/sports; null when no list arrived.
 */
interface Settings : HttpExceptionSource {
    val mapCategory: List<CategoryItem>?

    interface CategoryItem {
        val id: Int
        val name: String?
        val logo: String?
    }
}
