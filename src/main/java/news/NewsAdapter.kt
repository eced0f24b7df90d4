/*
 * Shows a list of news entries in a RecyclerView and tells registered listeners when one is
 * tapped. setNews diffs the shown list against the new one through the shared DiffCallback, swaps
 * in a copy and dispatches the changes so only altered rows rebind. Each holder fills its title,
 * date and picture from the entry at its position, and its picture is cleared when it is recycled.
 */
package news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.data.PictureSource.NewsItem
import app.faq.FaqListener
import app.util2.clearImage
import app.util2.loadImage
import app.webview.setOnSafeClickListener
import com.pelrorex.insider.R
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class NewsAdapter(
    private var mNews: MutableList<NewsItem> = mutableListOf(),
    private val diffCallBack: DiffCallback = DiffCallback(),
    private val listeners: MutableList<FaqListener>? = mutableListOf()
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
    }

    fun addListener(listener: FaqListener) { listeners?.add(listener) }
    fun clearListeners() { listeners?.clear() }

    fun setNews(news: List<NewsItem>) {
        // The old list must be handed over before mNews is replaced, since the diff compares the
        // previous and new contents; the copy keeps later changes to the caller's list from
        // reaching the adapter.
        diffCallBack.setLists(this.mNews, news)
        val diffResult = DiffUtil.calculateDiff(diffCallBack)
        this.mNews = news.toMutableList()
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = mNews.size
    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position != RecyclerView.NO_POSITION && position < mNews.size) when(holder) {
            is NewsViewHolder -> holder.bind(mNews[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_news, parent, false)
        val holder = NewsViewHolder(view)
        holder.itemView.setOnSafeClickListener{
            // The position is read at click time, so a tap on a holder that is being removed or
            // not yet placed is ignored; ids below 1 are skipped too.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnSafeClickListener
            val id = mNews[holder.adapterPosition].id
            if (id < 1) return@setOnSafeClickListener
            listeners?.forEach { l ->
                l.onIndexSelected(id)
            }
        }
        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is NewsViewHolder) holder.itemView.findViewById<ImageView>(
            R.id.bgnImg
        ).clearImage()
    }

    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(oneNews: NewsItem) {
            // dateTime is taken as seconds since the epoch and shown as a local date in the
            // device's zone, for example 0 gives 1970-01-01 in UTC.
            val date = LocalDateTime.ofInstant(
                Instant.ofEpochSecond(oneNews.dateTime.toLong()),
                ZoneId.systemDefault()
            ).format(DateTimeFormatter.ISO_LOCAL_DATE)

            itemView.findViewById<TextView>(R.id.titleText)?.text = oneNews.title
            itemView.findViewById<TextView>(R.id.dateText)?.text = date

            try {
                itemView.findViewById<ImageView>(
                    R.id.bgnImg
                ).loadImage(oneNews.picture, R.drawable.bg_prediction)
            }
            catch (e: Exception) {}
        }
    }
}
