/*
 * Holder for the HolderSupportMsgImgOperatorBinding layout; create inflates it and
 * BaseViewHolder.bind sets its SupportData.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HolderSupportMsgImgOperatorBinding

class ContentHolder(binding: HolderSupportMsgImgOperatorBinding) : BaseViewHolder<HolderSupportMsgImgOperatorBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): ContentHolder {
            // False keeps inflate from attaching the view, because RecyclerView attaches rows
            // itself.
            val binding =
                HolderSupportMsgImgOperatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ContentHolder(binding)
        }
    }


}
