package app.ui.callbacks

/**
 * Extends PredictionListener with a single callback that receives a text string.
 */
interface TextCallback : PredictionListener {
    fun deliverText(text: String)
}
