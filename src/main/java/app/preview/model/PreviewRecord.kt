package app.preview.model

/**
 * The last-request record of one forecast kind: requestTime is where the backward download
 * stands, updateTime where the forward update stands (epoch seconds).
 */
interface PreviewRecord {
    val id: Int
    val kind: String
    val requestTime: Int
    val updateTime: Int
}
