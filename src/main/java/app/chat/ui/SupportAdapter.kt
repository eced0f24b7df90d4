/*
 * Shows a support chat as a RecyclerView list of SupportData messages with date separators in
 * between, and passes click events back to an outer QuestionListener. refreshAdapter builds the
 * new list off the main thread, inserts one DateInt before the first message of each date, and
 * then sends a DiffUtil result to the adapter. getItemViewType picks a view type for each item.
 * onCreateViewHolder turns that type into a holder whose binding gets this adapter as its
 * listener. updateItemProgress and the payload overload of onBindViewHolder update progress in
 * place without a full rebind.
 */
package app.chat.ui

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.support3.SupportData
import app.util2.clearImage
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements QuestionListener itself so every binding calls into these overrides, which filter or
 * forward each event to the optional outer listener.
 */
class SupportAdapter(
    private var elements: List<Any> = mutableListOf(),
    private var listener: QuestionListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), QuestionListener {

    /**
     * Shared across refreshes; setLists must load the old and new lists before each calculateDiff
     * call, because the callback compares those stored lists.
     */
    private val diffHelper = QuestionDiffCallback()

    /**
     * View type codes returned by getItemViewType and mapped to holder classes in
     * onCreateViewHolder; the constant names do not always match the holder they select.
     */
    companion object {
        private const val TIME_ITEM = 0
        private const val TITLE_ITEM = 1
        private const val CONTENT_TITLE = 2
        private const val OTHER_TITLE = 3
        private const val STATUS_ITEM = 4
        private const val HEADER_ITEM = 5
        private const val FOOTER_ITEM = 6
        private const val LINK_ITEM = 7
        private const val IMAGE_ITEM = 8
        private const val IMAGE_LESS = 9
        private const val DATE_VALUE = 10
        private const val ADMIN_VALUE = 11
        private const val OPERATOR_VALUE = 12
    }

    /**
     * A data class, so two headers with the same date string are equal; refreshAdapter relies on
     * this in its contains check to add only one header per date.
     */
    data class DateInt(var date: String)

    /**
     * Clears the image views that onBindViewHolder loads with Glide, so a recycled view does not
     * keep showing the previous item's image.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is ContentHolder -> holder.binding.image.clearImage()
            is TitleHolder -> holder.binding.imageOperator.clearImage()
            is TimeHolder -> holder.binding.operatorImage.clearImage()
            is FooterHolder -> holder.binding.arrowIcon.clearImage()
        }
    }

    /**
     * Must be called from a coroutine on the main thread: only the list building moves to IO, and
     * dispatchUpdatesTo runs back on the caller's dispatcher.
     */
    suspend fun refreshAdapter(list: List<Any>) {
        val processedList = withContext(Dispatchers.IO) {
            val mutableList = list.toMutableList()

            // Iterate over a snapshot: date headers are inserted into mutableList while looping
            for (item in mutableList.toList()) {
                if (item is SupportData) {
                    val formatted = item.formatDateUpdate()
                    val dateItem = DateInt(formatted)
                    // indexOf returns the first equal element, so the header goes right before
                    // that message and pushes it and every later item down by one.
                    val position = mutableList.indexOf(item)
                    if (position >= 0) {
                        // Example: [A(d1), B(d1), C(d2)] becomes [D(d1), A, B, D(d2), C]. B adds
                        // nothing because D(d1) is already present, and C is found at index 3
                        // after the first insert.
                        if (!mutableList.contains(dateItem)) {
                            mutableList.add(position, dateItem)
                        }
                    }
                }
            }
            mutableList.toMutableList()
        }

        // The old list is captured before elements is replaced, so binds triggered during dispatch
        // read the new list. Moves are not detected, because detectMoves is false.
        diffHelper.setLists(elements, processedList)
        elements = processedList
        DiffUtil.calculateDiff(diffHelper, false)
            .dispatchUpdatesTo(this)
    }

    /**
     * Null messages are dropped here instead of being passed to the outer listener.
     */
    override fun onMessageLongClicked(supportData: SupportData?) {
        if (supportData == null) return
        listener?.onMessageLongClicked(supportData)
    }

    /**
     * Only the first SupportData whose supportId matches is updated. The payload path later casts
     * progress to Int, so callers are expected to pass an Int.
     */
    fun updateItemProgress(chatId: Int?, progress: Any?) {
        if (chatId == null || progress == null) return
        val index = elements.indexOfFirst {
            it is SupportData && it.supportId == chatId
        }
        if (index >= 0) {
            // The Pair payload sends this change to the three-argument onBindViewHolder instead of
            // a full rebind.
            notifyItemChanged(index, Pair("progress", progress))
        }
    }

    override fun getItemCount() = elements.size

    /**
     * Anything that is neither DateInt nor SupportData falls through to RecyclerView's default of
     * 0 (TIME_ITEM). For such an item onBindViewHolder matches no branch, so nothing is bound.
     */
    override fun getItemViewType(position: Int) = when (val item = elements[position]) {
        is DateInt -> DATE_VALUE
        is SupportData -> when {
            // Messages with no operatorName use the first set of types. Example: content set,
            // message null and mime in getMimeTypes gives OTHER_TITLE, which creates a
            // FooterHolder.
            item.operatorName == null -> when {
                item.mime == null || item.content == null -> TIME_ITEM
                item.message == null && SupportData.getMimeTypes().contains(item.mime) -> OTHER_TITLE
                item.message != null && SupportData.getMimeTypes().contains(item.mime) -> TITLE_ITEM
                item.message != null -> CONTENT_TITLE
                else -> STATUS_ITEM
            }
            // For messages with an operator, type 2 and type 1 win over every mime/content check
            // below, so the order of these branches matters.
            item.type == 2 -> OPERATOR_VALUE
            item.type == 1 -> ADMIN_VALUE

            item.mime == null || item.content == null -> HEADER_ITEM
            item.message == null && SupportData.getMimeTypes().contains(item.mime) -> FOOTER_ITEM
            item.message != null && SupportData.getMimeTypes().contains(item.mime) -> LINK_ITEM
            item.message != null -> IMAGE_LESS
            else -> IMAGE_ITEM
        }

        else -> super.getItemViewType(position)
    }

    /**
     * Forwarded as-is, null included, unlike the long-click and message-click handlers.
     */
    override fun onQuestionClicked(question: String?) {
        listener?.onQuestionClicked(question)
    }

    override fun childClickQuestion(i: Int) {
        listener?.childClickQuestion(i)
    }

    /**
     * Each branch needs both the holder class and the item class to match, so a holder paired with
     * the wrong item type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards against a stale position after elements has been replaced.
        if (position == RecyclerView.NO_POSITION || position >= elements.size) return

        val item = elements[position]

        when {
            holder is DateViewHolder && item is DateInt -> {
                holder.bindDate(item.date)
            }


            holder is QuestionHolder && item is SupportData -> holder.bind(item)
            holder is AnswerHolder && item is SupportData -> holder.bind(item)

            holder is ImageHolder && item is SupportData -> holder.bind(item)
            holder is ActionHolder && item is SupportData -> holder.bind(item)
            holder is ButtonHolder && item is SupportData -> holder.bind(item)
            holder is StatusHolder && item is SupportData -> holder.bind(item)
            holder is LinkHolder && item is SupportData -> holder.bind(item)
            holder is HeaderHolder && item is SupportData -> holder.bind(item)
            holder is FooterHolder && item is SupportData -> {
                holder.bind(item)
                // For these four holders, content is used as an image URL and loaded with Glide
                // after the normal bind. A null content returns early and leaves only the bind.
                val imageUrl = item.content ?: return
                // If the view is not an AppCompatImageView, the cast fails softly and no image is
                // loaded.
                val view = holder.binding.arrowIcon as? AppCompatImageView
                if (view != null) {
                    Glide.with(view).load(imageUrl).into(view)
                }
            }

            holder is TimeHolder && item is SupportData -> {
                holder.bind(item)
                val imageUrl = item.content ?: return
                val view = holder.binding.operatorImage as? AppCompatImageView
                if (view != null) {
                    Glide.with(view).load(imageUrl).into(view)
                }
            }

            holder is TitleHolder && item is SupportData -> {
                holder.bind(item)
                val imageUrl = item.content ?: return
                val view = holder.binding.imageOperator as? AppCompatImageView
                if (view != null) {
                    Glide.with(view).load(imageUrl).into(view)
                }
            }

            holder is ContentHolder && item is SupportData -> {
                holder.bind(item)
                val imageUrl = item.content ?: return
                val view = holder.binding.image as? AppCompatImageView
                if (view != null) {
                    Glide.with(view).load(imageUrl).into(view)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full change, so the call goes through to the two-argument
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Partial rebind for progress updates
            payloads.forEach { payload ->
                if (payload is Pair<*, *> && payload.first == "progress") {
                    // Payloads other than the progress pair are skipped without any rebind.
                    val item = elements[position] as? SupportData
                    if (item != null) {
                        // Changes the model object in elements itself, so later full binds also
                        // see the new progress. Holder types not listed below get the model change
                        // but no view refresh.
                        item.setProgress(payload.second as Int)
                        when (holder) {
                            is StatusHolder -> {
                                // Setting the binding variable again and calling
                                // executePendingBindings applies the new progress in this frame
                                // instead of on the next binding pass.
                                holder.binding.setItem(item)
                                holder.binding.executePendingBindings()
                            }

                            is ButtonHolder -> {
                                holder.binding.setMessage(item)
                                holder.binding.executePendingBindings()
                            }

                            is FooterHolder -> {
                                holder.binding.setSupportCallback(item)
                                holder.binding.executePendingBindings()
                            }

                            is TitleHolder -> {
                                holder.binding.setItem(item)
                                holder.binding.executePendingBindings()
                            }
                            is AnswerHolder -> {
                                holder.binding.setItem(item)
                                holder.binding.executePendingBindings()
                            }


                            is QuestionHolder -> {
                                holder.binding.setAnswer(item)
                                holder.binding.executePendingBindings()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Each binding receives this adapter as its listener variable, so clicks from every holder
     * come back through the overrides above.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TIME_ITEM -> ImageHolder.create(parent).apply {
            binding.setPresenter(this@SupportAdapter)
        }

        TITLE_ITEM -> TitleHolder.create(parent).apply {
            binding.setViewModel(this@SupportAdapter)
        }

        CONTENT_TITLE -> ButtonHolder.create(parent).apply {
            binding.setOperator(this@SupportAdapter)
        }

        OTHER_TITLE -> FooterHolder.create(parent).apply {
            binding.setSupportItem(this@SupportAdapter)
        }

        STATUS_ITEM -> StatusHolder.create(parent).apply {
            binding.setBonus(this@SupportAdapter)
        }

        HEADER_ITEM -> ActionHolder.create(parent).apply {
            binding.setItem(this@SupportAdapter)
        }

        FOOTER_ITEM -> TimeHolder.create(parent).apply {
            binding.setOperatorInfo(this@SupportAdapter)
        }

        LINK_ITEM -> ContentHolder.create(parent).apply {
            binding.setViewModel(this@SupportAdapter)
        }

        IMAGE_ITEM -> HeaderHolder.create(parent).apply {
            binding.setBonus(this@SupportAdapter)
        }

        IMAGE_LESS -> LinkHolder.create(parent).apply {
            binding.setOperator(this@SupportAdapter)
        }

        // Date separators get no listener variable; they only display the date string.
        DATE_VALUE -> DateViewHolder.create(parent)

        ADMIN_VALUE -> {
            AnswerHolder.create(parent).apply {
                binding.setBonus(this@SupportAdapter)
            }
        }

        OPERATOR_VALUE -> QuestionHolder.create(parent).apply {
            binding.setSupport(this@SupportAdapter)
        }

        else -> {
            // Unknown types fall back to the same holder as TIME_ITEM.
            ImageHolder.create(parent).apply {
                binding.setPresenter(this@SupportAdapter)
            }
        }

    }

    override fun onMessageClicked(title: String?, url: String?) {
        if (title == null || url == null) return
        // The url is checked against the same getMimeTypes list that getItemViewType uses, and the
        // event goes on to the listener only when it is in that list.
        if (!SupportData.getMimeTypes().contains(url)) return
        listener?.onMessageClicked(title, url)
    }
}
