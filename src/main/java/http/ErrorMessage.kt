/*
 * Contract for a parsed error body, exposing its fields and a JSON string form.
 */
package http

interface ErrorMessage {
    val errors: HashMap<String, ArrayList<String>>?
    val msg: String?
    val exception: String?
    val file: String?
    val line: Int?
    val stackTrace: String?
    fun toJsonString(): String
}
