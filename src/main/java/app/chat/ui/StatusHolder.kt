/*
 * Holder for HolderSupportFileBinding rows, filled through the shared bind in BaseViewHolder.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HolderSupportFileBinding

class StatusHolder(binding: HolderSupportFileBinding) : BaseViewHolder<HolderSupportFileBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): StatusHolder {
            // The row is inflated unattached, and RecyclerView places it into parent.
            val binding =
                HolderSupportFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return StatusHolder(binding)
        }
    }


}
