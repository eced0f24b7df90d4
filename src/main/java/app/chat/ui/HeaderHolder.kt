/*
 * Holder for HolderSupportFileOperatorBinding rows; its SupportData is set through
 * BaseViewHolder.bind.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HolderSupportFileOperatorBinding

class HeaderHolder(binding: HolderSupportFileOperatorBinding) : BaseViewHolder<HolderSupportFileOperatorBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): HeaderHolder {
            // Uses parent only for layout params and leaves attaching the row to RecyclerView.
            val binding =
                HolderSupportFileOperatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return HeaderHolder(binding)
        }
    }


}
