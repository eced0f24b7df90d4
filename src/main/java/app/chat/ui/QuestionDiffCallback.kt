/*
 * DiffUtil callback that compares two chat lists mixing SupportData messages and
 * SupportAdapter.DateInt entries. setLists must be called before DiffUtil runs, or both lists stay
 * empty.
 */
package app.chat.ui

import androidx.recyclerview.widget.DiffUtil
import app.support3.SupportData

class QuestionDiffCallback() : DiffUtil.Callback() {

    private var oldItems: List<Any> = listOf()
    private var newItems: List<Any> = listOf()


    /**
     * Two non-SupportData items, such as two DateInt rows, count as the same item, while a message
     * and a non-message never do.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition] as? SupportData
        val newItem = newItems[newItemPosition] as? SupportData
        if (oldItem == null && newItem == null) {
            return true
        }
        return if (oldItem != null && newItem != null) {
            oldItem.matches(newItem)
        } else false
    }




    /**
     * Messages match on supportId and DateInt rows match on date; any mixed pair differs.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldSupport = oldItems[oldItemPosition]
        val newSupport = newItems[newItemPosition]
        return if (oldSupport is SupportData && newSupport is SupportData) {
            oldSupport.supportId == newSupport.supportId
        } else if (oldSupport is SupportAdapter.DateInt && newSupport is SupportAdapter.DateInt) {
            oldSupport.date == newSupport.date
        } else {
            false
        }
    }

    /**
     * Returns the base result, so no payload reaches the adapter.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }


    fun setLists(oldList: List<Any>, newList: List<Any>) {
        oldItems = oldList
        newItems = newList

    }
}
