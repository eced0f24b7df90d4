package app.imageviewer

/**
 * The listener which will be called when the dialog to view photos has dismissed.
 */
fun interface DismissListener {
    /**
     * Called once the viewer dialog closes, however it was closed.
     */
    fun onDismiss()
}
