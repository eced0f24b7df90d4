package app.push.news

import app.usecase.BaseMetricsUseCase
import org.json.JSONObject

/**
 * Sends a read_news event whose payload is JSON text holding the given id.
 */
class ReadNewsRequest : BaseMetricsUseCase() {
    fun readNews(id: Int) {
        addEventDefault("read_news", JSONObject().put("id", id).toString())
    }
    companion object
}
