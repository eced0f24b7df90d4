/*
 * Holder around the HolderSupportImgOperatorBinding layout; the inherited bind pushes a
 * SupportData into it.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HolderSupportImgOperatorBinding

class TimeHolder(binding: HolderSupportImgOperatorBinding) : BaseViewHolder<HolderSupportImgOperatorBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): TimeHolder {
            // Parent gives layout params only, and RecyclerView attaches the inflated row.
            val binding =
                HolderSupportImgOperatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return TimeHolder(binding)
        }
    }


}
