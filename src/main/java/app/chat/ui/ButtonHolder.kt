/*
 * Wraps a SupportMsgFileBinding row so the chat adapter can bind a SupportData item into it.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SupportMsgFileBinding

class ButtonHolder(binding: SupportMsgFileBinding) : BaseViewHolder<SupportMsgFileBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): ButtonHolder {
            // Not attached on inflate, since RecyclerView adds it later.
            val binding =
                SupportMsgFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ButtonHolder(binding)
        }
    }


}
