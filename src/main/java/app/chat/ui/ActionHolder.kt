/*
 * List row holder built on the SupportMsgOperatorBinding layout; data arrives through the
 * inherited bind.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SupportMsgOperatorBinding

class ActionHolder(binding: SupportMsgOperatorBinding) : BaseViewHolder<SupportMsgOperatorBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): ActionHolder {
            // Passing parent without attaching lets RecyclerView add the row itself.
            val binding =
                SupportMsgOperatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ActionHolder(binding)
        }
    }


}
