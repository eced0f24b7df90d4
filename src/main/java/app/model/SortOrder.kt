/*
 * Sort orders, each carrying a fixed integer priority from 0 to 3 that getPriority returns.
 */
package app.model

enum class SortOrder(private val priority: Int) {
    SortPriceDescending(0),
    SortFreePriority(1),
    SortTimeDescending(2),

    TabsDescending(3);

    fun getPriority(): Int {
        return priority
    }
}
