package ui.view.disposal

/**
 * Something a view holds in its DisposableList tag and releases when the view is disposed.
 */
fun interface Disposable {
    fun dispose()
}
