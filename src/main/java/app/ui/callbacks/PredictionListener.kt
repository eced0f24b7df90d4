package app.ui.callbacks

/**
 * Base type of the prediction list callbacks. The adapter checks which of them a listener
 * implements.
 */
interface PredictionListener
