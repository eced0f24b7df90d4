/*
 * Holds a text-only live row; bind sets the message on the binding and flushes it at once.
 */
package app.livelist

import androidx.recyclerview.widget.RecyclerView
import app.binding.PredictionTextLiveBinding
import app.data.LivesSource.LiveMessage

class LiveItemViewHolder(val binding: PredictionTextLiveBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(obj: LiveMessage) {
        binding.setPredictionData(obj)
        binding.executePendingBindings()
    }
}
