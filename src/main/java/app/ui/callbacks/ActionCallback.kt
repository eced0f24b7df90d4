package app.ui.callbacks

/**
 * Extends PredictionListener with one callback for an action and one for dismissal.
 */
interface ActionCallback : PredictionListener {
    fun onAction()
    fun onDismiss()
}
