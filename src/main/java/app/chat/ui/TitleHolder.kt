/*
 * Wraps a HolderSupportMsgImgBinding row that gets its SupportData through BaseViewHolder.bind.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HolderSupportMsgImgBinding

class TitleHolder(binding: HolderSupportMsgImgBinding) : BaseViewHolder<HolderSupportMsgImgBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): TitleHolder {
            // Inflated with attachToParent false, as RecyclerView adds rows itself.
            val binding =
                HolderSupportMsgImgBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return TitleHolder(binding)
        }
    }


}
