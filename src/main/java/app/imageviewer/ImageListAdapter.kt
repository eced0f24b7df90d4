/*
 * Shows each URL of the list in a plain ImageView loaded by Glide. Every holder that gets bound is
 * kept in a set, so the selection queries can find a position by scanning those holders. A query
 * only sees positions that a bound holder currently carries. A recycled holder reports the
 * position it was last bound to.
 */
package app.imageviewer

import adapter.BaseListAdapter
import adapter.BaseViewHolder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

internal class ImageListAdapter(private val list: List<String>, private val selectable: Boolean)
    : BaseListAdapter<ImageListAdapter.ImageViewHolder>() {
    /**
     * Holders are added on each bind and never removed.
     */
    private val holders = HashSet<ImageViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, index: Int): ImageViewHolder {
        val imageView = ImageView(parent.context)
        return GlideImageHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // A negative position is skipped, so no holder is recorded for it.
        if (position < 0) return
        holder.bind(list[position], position)
        holders.add(holder)
    }

    open class ImageViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Stays -1 until the first bind, so it matches no real position.
         */
        var position = -1
            protected set

        var isSelected: Boolean = false
            private set

        
        open fun bind(url: String, position: Int) {
            this.position = position
        }

        open fun deselect() {

        }

    }

    /**
     * Acts on the first holder carrying that position. If no holder matches, nothing happens.
     */
    fun deselectItem(position: Int) {
        for (holder in holders) {
            if (holder.position == position) {
                holder.deselect()
                break
            }
        }
    }



    /**
     * Returns false when no bound holder carries the position, for example when its holder has
     * since been rebound to another item.
     */
    fun isItemSelected(position: Int): Boolean {
        for (holder in holders) {
            if (holder.position == position) {
                return holder.isSelected
            }
        }
        return false
    }

    override fun getItemCount() = list.size

    inner class GlideImageHolder(itemView: View) : ImageViewHolder(itemView) {
  
        override fun bind(url: String, position: Int) {
            super.bind(url, position)

            // The Glide request is tied to the item view. That view is the ImageView built in
            // onCreateViewHolder, so the cast holds.
            Glide.with(itemView)
                .load(url)
                .into(itemView as ImageView)


        }


    }

  
}
