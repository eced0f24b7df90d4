package app.preview.model

/**
 * A row of request_update_table.
 */
data class PreviewRecordEntity(
    override val id: Int,
    override val kind: String,
    override val requestTime: Int,
    override val updateTime: Int
) : PreviewRecord
