/*
 * Declares one method that takes a JSON string and returns a nullable string.
 */
package app.billing2

interface JsonReader {
    fun readJson(json: String): String?
}
