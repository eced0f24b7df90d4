/*
 * Supplies DiffUtil with two lists of nullable DiffItem entries, whose sizes it reads and which it
 * asks, position by position, whether entries are the same item and have equal contents; setLists
 * must be called before each diff.
 */
package news

import androidx.recyclerview.widget.DiffUtil
import app.billing.DiffItem

class DiffCallback : DiffUtil.Callback() {

    private var oldItems : List<DiffItem?> = mutableListOf()
    private var newItems : List<DiffItem?> = mutableListOf()

    /**
     * Two nulls count as equal, while a single null on either side gives false.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = if (oldItems[oldItemPosition] == null && newItems[newItemPosition] == null) true else newItems[newItemPosition]?.let { oldItems[oldItemPosition]?.areContentsEqual(it) } == true

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = if (oldItems[oldItemPosition] == null && newItems[newItemPosition] == null) true else newItems[newItemPosition]?.let { oldItems[oldItemPosition]?.isSameItem(it) } == true

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size

    fun setLists(oldList: List<DiffItem?>, newList: List<DiffItem?>) {
        this.oldItems = oldList
        this.newItems = newList
    }
}
