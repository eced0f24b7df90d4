/*
 * Compares two snapshots of the mixed live list, which holds LiveMessage entries and date headers,
 * for DiffUtil. submitLists must be called with both lists before a diff is computed, since the
 * size and compare methods read only the stored lists. Messages match by id and headers by
 * dateString, and a message never matches a header.
 */
package app.livelist

import androidx.recyclerview.widget.DiffUtil
import app.data.LivesSource.LiveMessage

class LivePredictionDiffCallback : DiffUtil.Callback() {

    private var oldItems: List<Any> = ArrayList()
    private var newItems: List<Any> = ArrayList()

    fun submitLists(oldList: List<Any>, newList: List<Any>) {
        oldItems = oldList
        newItems = newList
    }

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return if (oldItem is LiveMessage && newItem is LiveMessage) {
            oldItem.id == newItem.id
        } else if (oldItem is LivePredictionTableAdapter.DateStringClass && newItem is LivePredictionTableAdapter.DateStringClass) {
            oldItem.dateString == newItem.dateString
        } else {
            false
        }

    }


    /**
     * Non-message items, such as two date headers, always count as equal here, since
     * areItemsTheSame already matched their only field; a message against a non-message is
     * unequal; two messages must agree on every field below, isViewed included.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val oldItem = oldItems[oldItemPosition] as? LiveMessage
        val newItem = newItems[newItemPosition] as? LiveMessage

        return if (oldItem == null && newItem == null)
            return true
        else if (oldItem == null || newItem == null)
            return false
        else if (oldItem.createDate != newItem.createDate)
            return false
        else if (oldItem.btnText != newItem.btnText)
            return false
        else if (oldItem.btnUrl != newItem.btnUrl)
            return false
        else if (oldItem.imageUrl != newItem.imageUrl)
            return false
        else if (oldItem.message != newItem.message)
            return false
        else if (oldItem.title != newItem.title)
            return false
        else if (oldItem.isViewed != newItem.isViewed)
            return false
        else return true
    }

}
