/*
 * Matches list items for ListAdapter by equals alone, so an item whose equals result changes
 * counts as removed and reinserted, not updated.
 */
package app.faq

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class FaqDiffCallback : DiffUtil.ItemCallback<Any>() {
    @SuppressLint("DiffUtilEquals")
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
