/*
 * Holder around a SupportImgBinding row, populated by the inherited bind.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SupportImgBinding

class FooterHolder(binding: SupportImgBinding) : BaseViewHolder<SupportImgBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): FooterHolder {
            // Inflated unattached with parent's layout params, since RecyclerView places rows
            // itself.
            val binding =
                SupportImgBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return FooterHolder(binding)
        }
    }


}
