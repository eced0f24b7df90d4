package app.chat.ui

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.support3.SupportData

/**
 * Shared base for the message holders; subclasses only supply their own binding layout.
 */
open class BaseViewHolder<B : ViewDataBinding>(val binding: B) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(obj: SupportData) {
        // 11 is the binding variable id of the item
        binding.setVariable(11,obj)
        binding.executePendingBindings()
    }
}
