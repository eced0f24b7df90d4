/*
 * Holder built on the SupportMsgFileOperatorBinding layout, bound to a SupportData by
 * BaseViewHolder.bind.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SupportMsgFileOperatorBinding

class LinkHolder(binding: SupportMsgFileOperatorBinding) : BaseViewHolder<SupportMsgFileOperatorBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): LinkHolder {
            // attachToParent stays false because RecyclerView attaches the row itself.
            val binding =
                SupportMsgFileOperatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return LinkHolder(binding)
        }
    }


}
