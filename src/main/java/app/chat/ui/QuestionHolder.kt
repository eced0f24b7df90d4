/*
 * Wraps a FaqAnswerHolderBinding row so the chat list can bind a SupportData item into it.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FaqAnswerHolderBinding

class QuestionHolder(binding: FaqAnswerHolderBinding) : BaseViewHolder<FaqAnswerHolderBinding>(binding) {

    companion object {
        fun create(parent: ViewGroup): QuestionHolder {
            // Not attached here, because RecyclerView adds the row.
            val binding =
                FaqAnswerHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return QuestionHolder(binding)
        }
    }


}
