/*
 * Wraps a HolderSupportMsgBinding row that receives its SupportData through the inherited bind.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HolderSupportMsgBinding

class ImageHolder(binding: HolderSupportMsgBinding) : BaseViewHolder<HolderSupportMsgBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): ImageHolder {
            // Inflated without attaching, since RecyclerView adds rows to parent.
            val binding =
                HolderSupportMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ImageHolder(binding)
        }
    }


}
