/*
 * Shows a RecyclerView of prediction rows that mixes match items with live-target, header and
 * archive-header items. getItemViewType maps each element to an integer type. onCreateViewHolder
 * inflates a layout for that type and attaches click listeners that route taps to whichever
 * callback interfaces the PredictionListener implements, and onBindViewHolder fills the rows. New
 * data arrives only through refreshAdapter or refreshAdapterByFollow, which diff the current
 * elements against the incoming list under a shared mutex, swap in a copy and dispatch granular
 * updates.
 */
package ui.prediction.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.insider.R

import app.data.ForecastSource

import app.domain.follow.DailyRandomUtil

import app.predictions.holders.BannerViewHolder
import app.predictions.holders.DividerViewHolder
import app.predictions.holders.ExpressViewHolder
import app.predictions.holders.FooterViewHolder
import app.predictions.holders.ImageMatchViewHolder
import app.predictions.holders.MatchViewHolder
import app.predictions.holders.RoiViewHolder
import app.predictions.holders.SpacerViewHolder

import app.ui.callbacks.ActionCallback
import app.ui.callbacks.PageCallback
import app.ui.callbacks.PredictionListener
import app.ui.callbacks.TextCallback

import app.util2.clearImage
import app.util2.loadImage

import app.webview.SafeClickListener

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PredictionTableAdapter(
    private var elements: MutableList<Any> = ArrayList(),
    private var listener: PredictionListener? = null,
    private val diffCallBack: PredictionDiffCallback = PredictionDiffCallback()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to be distinct from one another.
     */
    private val archiveHeaderType = 0
    private val premiumType = 2
    private val freeType = 1
    private val expressType = 3
    private val spacerType = 4
    private val liveTargetType = 5
    private val vipTargetType = 6
    private val predictionLiveTargetType = 7

    /**
     * Serializes the two refresh paths so that a diff is never computed against an elements list
     * that another refresh is replacing.
     */
    private val refreshMutex = Mutex()

    override fun getItemCount(): Int {
        return elements.size
    }

    /**
     * A match item's type field picks its row: 2 is premium, 3 express, 4 spacer and any other
     * value free. Non-match classes map by class, and anything unrecognised becomes the archive
     * header. A MatchItem with type 7 gets freeType.
     */
    override fun getItemViewType(position: Int): Int {
        if (elements[position] is ForecastSource.MatchItem) {
            return when ((elements[position] as ForecastSource.MatchItem).type) {
                2 -> premiumType
                3 -> expressType
                4 -> spacerType
                else -> freeType
            }
        } else if (elements[position] is LiveTargetItem) {
            return liveTargetType
        } else if (elements[position] is PredictionHeaderItem) {
            return vipTargetType
        } else if (elements[position] is PredictionLiveTargetItem) {
            return predictionLiveTargetType
        } else {
            return archiveHeaderType
        }
    }

    /**
     * The RoiViewHolder row ignores its element and shows DailyRandomUtil's todayRandom value.
     * Match rows recheck the element class before binding, so a non-match element at that position
     * is skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoiViewHolder) {
            holder.showRoi(DailyRandomUtil().todayRandom)
        } else if (holder is ImageMatchViewHolder) {
            val item = elements[position]
            if (item is ForecastSource.MatchItem) {
                holder.bind(item)
            }
        } else if (holder is MatchViewHolder) {
            val item = elements[position]
            if (item is ForecastSource.MatchItem) {
                holder.bind(item)
            }
        } else if (holder is ExpressViewHolder) {
            val item = elements[position]

            if (item is ForecastSource.MatchItem) {
                holder.bind(item)
            }
        }
    }

    /**
     * The default implementation forwards to the two-argument onBindViewHolder, so payloads are
     * ignored and every partial update becomes a full rebind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == premiumType) {
            viewHolder = ImageMatchViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_prediction_premium,
                    parent,
                    false
                )
            )
            // The listener captures the holder rather than a position and reads adapterPosition at
            // tap time, so it stays correct after the diff moves rows.
            viewHolder.itemView.setOnClickListener(createItemClickListener(viewHolder))
        } else if (viewType == expressType) {
            viewHolder = ExpressViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_prediction_express,
                    parent,
                    false
                )
            )
            viewHolder.itemView.setOnClickListener(createItemClickListener(viewHolder))
        } else if (viewType == freeType) {
            viewHolder = MatchViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_prediction_free,
                    parent,
                    false
                )
            )
            viewHolder.itemView.findViewById<ImageView>(R.id.gradient_image).loadImage(R.drawable.prediction_gradient)
            viewHolder.itemView.setOnClickListener(createItemClickListener(viewHolder))
            // Only the free layout gets a forecast tap target; index 0 makes the listener read the
            // forecast_1 text.
            viewHolder.itemView.findViewById<LinearLayout>(R.id.forecast_layout_clicked).setOnClickListener(createForecastClickListener(viewHolder, 0))
        } else if (viewType == spacerType) {
            // Spacer rows are a bare, unsized View rather than an inflated layout.
            viewHolder = DividerViewHolder(View(parent.context))
        } else if (viewType == liveTargetType) {
            viewHolder = SpacerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_live_target,
                    parent,
                    false
                )
            )
            viewHolder.itemView.setOnClickListener(createItemClickListener(viewHolder))
        } else if (viewType == vipTargetType) {
            viewHolder = FooterViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_vip_target,
                    parent,
                    false
                )
            )
            viewHolder.itemView.setOnClickListener(createItemClickListener(viewHolder))
        } else if (viewType == predictionLiveTargetType) {
            viewHolder = RoiViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_prediction_live_target,
                    parent,
                    false
                )
            )
            viewHolder.itemView.setOnClickListener(createItemClickListener(viewHolder))
        } else {
            // Any type not matched above, including archive-header rows, uses this holder and gets
            // no click listener.
            viewHolder = BannerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_archive_header,
                    parent,
                    false
                )
            )
        }
        return viewHolder
    }

    /**
     * Returns null for -1 (RecyclerView's NO_POSITION), an empty list or any out-of-range index
     * instead of throwing.
     */
    fun getItemOrNull(position: Int): Any? {
        if (position == -1) {
            return null
        }
        if (elements.isEmpty()) {
            return null
        }
        return elements.getOrNull(position)
    }

    private fun createForecastClickListener(holder: RecyclerView.ViewHolder, position: Int) =
        SafeClickListener {
            // -1 means the holder is no longer bound to a position, as while it is being removed,
            // so the tap is ignored.
            if (holder.adapterPosition != -1) {
                try {
                    if (holder is MatchViewHolder) {
                        val forecast = when (position) {
                            0 -> holder.itemView.findViewById<TextView>(R.id.forecast_1).text
                            else -> null
                        }
                        // Only the first character of the forecast text is delivered, or an empty
                        // string when there is none, so a text of "AB" sends "A".
                        val fval = forecast?.firstOrNull()?.toString() ?: ""
                        listener?.let { listener ->
                            if (listener is TextCallback) {
                                listener.deliverText(fval)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Failures from the view lookup or the callback are printed and swallowed, so
                    // a tap never crashes the list.
                    ex.printStackTrace()
                }
            }
        }

    private fun createItemClickListener(holder: RecyclerView.ViewHolder) =
        SafeClickListener {
            if (holder.adapterPosition != -1) {
                val position = holder.adapterPosition
                // The element is looked up at tap time from the current list, so the callback
                // receives the row's present item and position.
                val item = elements[position]
                if (item is ForecastSource.MatchItem) {
                    listener?.let { listener ->
                        if (listener is PageCallback) {
                            listener.onPage(position, item)
                        }
                    }
                } else if (item is LiveTargetItem) {
                    // Taps on LiveTargetItem and PredictionLiveTargetItem both call onDismiss, and
                    // taps on PredictionHeaderItem call onAction. Each callback fires only if the
                    // listener implements the matching interface.
                    listener?.let { listener ->
                        if (listener is ActionCallback) {
                            listener.onDismiss()
                        }
                    }
                } else if (item is PredictionLiveTargetItem) {
                    listener?.let { listener ->
                        if (listener is ActionCallback) {
                            listener.onDismiss()
                        }
                    }
                } else if (item is PredictionHeaderItem) {
                    listener?.let { listener ->
                        if (listener is ActionCallback) {
                            listener.onAction()
                        }
                    }
                }
            }
    }

    /**
     * Image views are cleared when a holder is recycled, so a reused holder starts without the
     * previous row's images.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is ImageMatchViewHolder -> {
                holder.itemView.findViewById<ImageView>(R.id.match_image).clearImage()
            }
            is MatchViewHolder -> {
                holder.itemView.findViewById<ImageView>(R.id.match_image).clearImage()
                holder.itemView.findViewById<ImageView>(R.id.flag_1).clearImage()
                holder.itemView.findViewById<ImageView>(R.id.flag_2).clearImage()
            }
            else -> {

            }
        }
    }

    /**
     * calculateDiff runs synchronously on the calling thread, with the current elements as the old
     * list. elements is swapped for a copy of the new list before dispatchUpdatesTo because
     * RecyclerView may read the count and items after the notify calls, and these must already be
     * the new ones. The copy also keeps later changes to the caller's list out of the adapter.
     */
    private fun dispatchDiff(listForAdapter: List<Any>) {
        diffCallBack.setLists(elements, listForAdapter)
        val result = DiffUtil.calculateDiff(diffCallBack)
        elements = listForAdapter.toMutableList()
        result.dispatchUpdatesTo(this)
    }

    /**
     * Waits for any refresh in progress and then applies this one. Cancellation is rethrown so the
     * calling coroutine still stops. Any other exception is printed, and a failure before the swap
     * leaves the previous list in place.
     */
    suspend fun refreshAdapter(listForAdapter: List<Any>) {
        try {
            return refreshMutex.withLock {
                dispatchDiff(listForAdapter)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Performs the same diff, swap and dispatch steps as dispatchDiff.
     */
    private fun dispatchDiffByFollow(listForAdapter: List<Any>) {
        diffCallBack.setLists(elements, listForAdapter)
        val result = DiffUtil.calculateDiff(diffCallBack)
        elements = listForAdapter.toMutableList()
        result.dispatchUpdatesTo(this)
    }

    /**
     * Shares refreshMutex with refreshAdapter, so refreshes from either path are applied one at a
     * time.
     */
    suspend fun refreshAdapterByFollow(listForAdapter: List<Any>) {
        try {
            return refreshMutex.withLock {
                dispatchDiffByFollow(listForAdapter)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A new listener takes effect on the next tap, because the click listeners read this field
     * when they run.
     */
    fun setListener(listener: PredictionListener?) {
        this.listener = listener
    }
}
