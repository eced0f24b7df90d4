package com.pelrorex.insider.domain.entity.common

/**
 * Upload progress of one item: itemId is the local row id, progress is in percent.
 */
data class ProgressSF(val itemId: Int?, val progress: Int, val type: ProgressTypeSF) {
    companion object {
        enum class ProgressTypeSF { Support }
    }
}
