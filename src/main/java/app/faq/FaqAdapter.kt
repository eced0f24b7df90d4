/*
 * Shows a mixed FAQ list in a RecyclerView, where each item's class picks one of four row layouts
 * bound through data binding. ListAdapter compares submitted lists with FaqDiffCallback.
 * getItemViewType turns the item class into a number, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder gives the holder its item plus a click handler from
 * createClickListener. Question rows with a description expand and collapse in place while their
 * arrow turns over the same duration, and action rows pass their action string to every registered
 * FaqListener.
 */
package app.faq

import android.animation.Animator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.FaqItemBinding
import app.binding.FaqPlaceBinding
import app.binding.FaqRgItemBinding
import app.binding.RowFaqSeparatorBinding
import app.util.ViewUtils
import app.webview.SafeClickListener
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.entity.faq.FaqModel
import com.pelrorex.insider.domain.entity.faq.FaqModelRG
import com.pelrorex.insider.domain.entity.faq.FaqPlace
import com.pelrorex.insider.domain.entity.faq.FaqSeparator

class FaqAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(FaqDiffCallback()) {

    companion object

    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice; addListener and clearListeners are the only places this list changes.
     */
    private var listeners: MutableList<FaqListener>? = ArrayList()

    /**
     * Builds a new handler on every bind, capturing this item and this holder. Only FaqModel items
     * with a nonzero description and all FaqModelRG items get a handler; any other item, or a
     * FaqModel whose description is 0, yields null. The holder is cast to FaqItemViewHolder only
     * in the FaqModel branch, which onBindViewHolder reaches only with that holder type.
     */
    private fun createClickListener(item: Any, holder: Any?): View.OnClickListener? {
        var clickListener: View.OnClickListener? = null
        if (item is FaqModel) {
            if (item.description != 0) {
                clickListener = SafeClickListener(300) {
                    // isOpen changes only in onAnimationEnd, so a tap made before the arrow
                    // finishes still sees the old state and takes the same branch again.
                    if (item.isOpen) {
                        // The duration returned by ViewUtils.collapse also drives the arrow
                        // animation, so the arrow turns for as long as the layout takes to close.
                        val duration = ViewUtils.collapse((holder as FaqItemViewHolder).itemView.findViewById(R.id.faq_description_layout))
                        // rotation() animates to an absolute angle. An open arrow resting at -180
                        // turns to -360, which looks the same as the 0 degrees that
                        // setArrowExpanded uses for closed rows.
                        holder.itemView.findViewById<AppCompatImageView>(R.id.arrow_view)?.animate()?.rotation(-360f)?.setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                item.isOpen = false
                                (holder as FaqItemViewHolder).itemView.findViewById<AppCompatImageView>(R.id.arrow_view)?.setColorFilter(Color.parseColor("#FFFFFF"))
                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationStart(animation: Animator) {

                            }
                        })?.setDuration(duration)?.start()
                    } else {
                        // Mirrors the collapse path: the layout opens and the arrow turns to -180,
                        // which looks the same as the 180 degrees used for expanded rows.
                        val duration = ViewUtils.expand((holder as FaqItemViewHolder).itemView.findViewById(R.id.faq_description_layout))
                        holder.itemView.findViewById<AppCompatImageView>(R.id.arrow_view)?.animate()?.rotation(-180f)?.setListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                item.isOpen = true
                                (holder as FaqItemViewHolder).itemView.findViewById<AppCompatImageView>(R.id.arrow_view)?.setColorFilter(Color.parseColor("#FFFFFF"))
                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationStart(animation: Animator) {

                            }
                        })?.setDuration(duration)?.start()
                    }
                }
            }
        } else if (item is FaqModelRG) {
            clickListener = SafeClickListener(600) {
                // Every registered listener receives the action string, and listeners that do not
                // override onActionClick fall back to its empty default.
                listeners?.forEach { listener ->
                    listener.onActionClick(item.action)
                }
            }
        }
        return clickListener
    }

    fun addListener(listener: FaqListener) {
        listeners?.add(listener)
    }

    fun clearListeners() {
        listeners?.clear()
    }

    /**
     * These numbers must agree with the cases in onCreateViewHolder. Any class not listed here,
     * FaqSeparator included, gets 1, the separator row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is FaqModel -> 0
            is FaqModelRG -> 2
            is FaqPlace -> 3
            else -> 1
        }
    }

    /**
     * Each branch casts the item to the class its holder was made for, so an item of an unlisted
     * class reaches the separator branch and the cast to FaqSeparator throws. The item is stored
     * as the row's tag so it stays reachable from the View alone.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FaqPlaceViewHolder -> {
                val item = getItem(position) as FaqPlace
                holder.bind(item)
                holder.itemView.tag = item
            }
            is FaqItemViewHolder -> {
                val item = getItem(position) as FaqModel
                holder.bind(clickListener = createClickListener(item, holder), item = item)
                holder.itemView.tag = item
            }
            is FaqModelRGViewHolder -> {
                val item = getItem(position) as FaqModelRG
                holder.bind(clickListener = createClickListener(item, holder), item = item)
                holder.itemView.tag = item
            }
            is FaqSeparatorViewHolder -> {
                val item = getItem(position) as FaqSeparator
                holder.bind(item)
                holder.itemView.tag = item
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 3, and any number not matched by the cases above, inflates the place row.
        return when (viewType) {
            0 -> FaqItemViewHolder(FaqItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> FaqSeparatorViewHolder(RowFaqSeparatorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> FaqModelRGViewHolder(FaqRgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> FaqPlaceViewHolder(FaqPlaceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }


    class FaqItemViewHolder(private val binding: FaqItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(clickListener: View.OnClickListener?, item: FaqModel) {
            // executePendingBindings applies the new values at once instead of on the next frame,
            // so a recycled row does not briefly show the previous item.
            binding.setOnClickListener(clickListener)
            binding.setModel(item)
            binding.executePendingBindings()
        }
    }

    class FaqModelRGViewHolder(private val binding: FaqRgItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(clickListener: View.OnClickListener?, item: FaqModelRG) {
            binding.setClickListener(clickListener)
            binding.setFaqModel(item)
            binding.executePendingBindings()
        }
    }

    class FaqSeparatorViewHolder(private val binding: RowFaqSeparatorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FaqSeparator) {
            binding.setSeparator(item)
            binding.executePendingBindings()
        }
    }

    class FaqPlaceViewHolder(private val binding: FaqPlaceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FaqPlace) {
            binding.setFaqPlace(item)
            binding.executePendingBindings()
        }
    }
}
