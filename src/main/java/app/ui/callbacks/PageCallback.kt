package app.ui.callbacks

import app.data.ForecastSource

/**
 * Extends TextCallback with a callback taking a page index and its MatchItem.
 */
interface PageCallback : TextCallback {
    fun onPage(index: Int, item: ForecastSource.MatchItem)
}
