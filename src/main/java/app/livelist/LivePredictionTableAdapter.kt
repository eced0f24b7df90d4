/*
 * Shows live messages grouped under date headers, choosing a text, image or header row for each
 * item. refreshAdapter inserts a DateStringClass before the first message of each date, diffs the
 * result against the current items with the shared LivePredictionDiffCallback, then swaps in the
 * new list and dispatches the changes. The adapter is handed to row bindings as their click
 * listener and forwards each tap to the outer listener, which may be null. Image rows load their
 * picture with Glide when bound.
 */
package app.livelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.HolderPredictionLiveBinding
import app.binding.HolderPredictionLiveDateBinding
import app.binding.PredictionTextLiveBinding
import app.data.LivesSource.LiveMessage
import app.util2.clearImage
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LivePredictionTableAdapter(
    elements: List<Any>,
    private val diffCallBack: LivePredictionDiffCallback,
    var listener: LiveClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), LiveClickListener {

    /**
     * The current snapshot, read by every count, type and bind call; only refreshAdapter replaces
     * it.
     */
    private var items = elements


    suspend fun refreshAdapter(list: List<Any>) {
        // Example: messages A and B on one day and C on the next become header1, A, B, header2, C;
        // the contains check keeps B from getting a second header.
        val newList = withContext(Dispatchers.IO) {
            val mutableList = list.toMutableList()
            list.forEach {
                if (it is LiveMessage) {
                    val dateStringObj = DateStringClass(it.toDdMmmYy())
                    val index = mutableList.indexOf(it)
                    if (index >= 0 && !mutableList.contains(dateStringObj))
                        mutableList.add(index, dateStringObj)
                }
            }
            mutableList.toMutableList()
        }
        // The diff must compare against the old items, so items is replaced only after
        // calculateDiff and before dispatchUpdatesTo, letting the rebinds it triggers read the new
        // list.
        diffCallBack.submitLists(items, newList)
        DiffUtil.calculateDiff(diffCallBack).let { res ->
            items = newList
            res.dispatchUpdatesTo(this)
        }
    }

    companion object {

    }

    data class DateStringClass(val dateString: String?)

    override fun getItemViewType(position: Int): Int {
        /**
         * Type 0 is a message without an image, 1 a message with an imageUrl, and 2 a date header
         * or any other object; onCreateViewHolder maps these back to row kinds.
         */
        return when (val it = items[position]) {
            is LiveMessage -> if (it.imageUrl.isNullOrEmpty()) 0 else 1
            is DateStringClass -> 2
            else -> 2
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun inflateItemBinding(parent: ViewGroup) = PredictionTextLiveBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )

    private fun inflateImageBinding(parent: ViewGroup) = HolderPredictionLiveBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )

    private fun inflateDateBinding(parent: ViewGroup) = HolderPredictionLiveDateBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )

    private fun createItemViewHolder(parent: ViewGroup): LiveItemViewHolder {
        return LiveItemViewHolder(
            inflateItemBinding(parent)
        ).apply {
            binding.setItem(this@LivePredictionTableAdapter)
        }
    }

    private fun createImageViewHolder(parent: ViewGroup): LiveImageViewHolder {
        return LiveImageViewHolder(
            inflateImageBinding(parent)
        ).apply {
            binding.setViewModel(this@LivePredictionTableAdapter)
        }
    }

    private fun createDateViewHolder(parent: ViewGroup): DateHeaderViewHolder {
        return DateHeaderViewHolder(
            inflateDateBinding(parent)
        )
    }

    /**
     * Unknown types fall back to an image row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> createItemViewHolder(parent)
            1 -> createImageViewHolder(parent)
            2 -> createDateViewHolder(parent)
            else -> createImageViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside the current snapshot are ignored, so a stale bind just returns.
        if (position == RecyclerView.NO_POSITION || position >= items.size)
            return

        val obj = items[position]
        if (holder is LiveItemViewHolder && obj is LiveMessage)
            holder.bind(obj)
        else if (holder is LiveImageViewHolder && obj is LiveMessage) {
            holder.bind(obj)
            // The picture is loaded here rather than by the binding, and only when imageUrl is not
            // null.
            obj.imageUrl?.let { url ->
                (holder.binding.image as? ImageView)?.let { imageView ->
                    Glide.with(imageView)
                        .load(url)
                        .into(imageView)
                }
            }
        } else if (holder is DateHeaderViewHolder && obj is DateStringClass)
            holder.bind(obj)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Image rows call clearImage on their image view when recycled.
        if (holder is LiveImageViewHolder)
            holder.binding.image.clearImage()
    }

    override fun onLiveClick(live: LiveMessage) {
        listener?.onLiveClick(live)
    }

    override fun onUrlClick(url: String?) {
        // A null URL stops here, so the outer listener never receives one from this adapter.
        url ?: return
        listener?.onUrlClick(url)
    }

    override fun onButtonClick(live: LiveMessage) {
        listener?.onButtonClick(live)
    }

    fun getItemAt(i: Int): Any? {
        // Returns null for NO_POSITION, an empty list or an out-of-range index instead of
        // throwing.
        if (i == RecyclerView.NO_POSITION)
            return null
        if (items.isEmpty())
            return null
        else
            return items.getOrNull(i)
    }
}
