/*
 * Holder for AnswerItemBinding rows, filled by the shared bind from BaseViewHolder.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.AnswerItemBinding

class AnswerHolder(binding: AnswerItemBinding) : BaseViewHolder<AnswerItemBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): AnswerHolder {
            // Parent supplies the layout params, and attachToParent is false because RecyclerView
            // attaches rows.
            val binding =
                AnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AnswerHolder(binding)
        }
    }


}
