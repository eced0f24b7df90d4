/*
 * Shows one live message in its list row, running pending bindings at once so the row shows the
 * new message before drawing.
 */
package app.livelist

import androidx.recyclerview.widget.RecyclerView
import app.binding.HolderPredictionLiveBinding
import app.data.LivesSource.LiveMessage

class LiveImageViewHolder(val binding: HolderPredictionLiveBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(obj: LiveMessage) {
        binding.setMessage(obj)
        binding.executePendingBindings()
    }
}
