/*
 * Holds a date header row of the live list, binding a DateStringClass into the layout and flushing
 * it at once so the row is current when drawn.
 */
package app.livelist

import androidx.recyclerview.widget.RecyclerView
import app.binding.HolderPredictionLiveDateBinding
import app.livelist.LivePredictionTableAdapter.DateStringClass

class DateHeaderViewHolder(private val binding: HolderPredictionLiveDateBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(obj: DateStringClass) {
        // 2 is the generated binding variable id
        binding.setVariable(2, obj)
        binding.executePendingBindings()
    }
}
