/*
 * Chat list row that shows a date string through its SupportDateBinding, separate from the
 * SupportData holders.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SupportDateBinding

class DateViewHolder(private val binding: SupportDateBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindDate(date: String) {
        // 1 is the binding variable id of the date
        binding.setVariable(1,date)
        // Applying the binding at once keeps a recycled row from briefly showing its previous
        // date.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): DateViewHolder {
            val binding = SupportDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DateViewHolder(binding)
        }
    }
}
