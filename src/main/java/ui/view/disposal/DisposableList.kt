/*
 * Holds Disposable items and disposes them from last to first, leaving the list unchanged
 * afterwards.
 */
package ui.view.disposal

internal class DisposableList {
    private val items = ArrayList<Disposable>()
    fun dispose() {
        for (it in (items.lastIndex downTo 0)) {
            items[it].dispose()
        }
    }
}
