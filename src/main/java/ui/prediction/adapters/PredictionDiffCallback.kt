/*
 * Tells DiffUtil how two snapshots of the mixed prediction list relate: match items pair by id and
 * are compared field by field, while live-target, header and archive-header items pair with any
 * item of the same class. setLists must run before DiffUtil.calculateDiff, since the size and item
 * callbacks read the stored lists directly.
 */
package ui.prediction.adapters

import androidx.recyclerview.widget.DiffUtil

import app.data.ForecastSource

class PredictionDiffCallback : DiffUtil.Callback() {
    /**
     * Both lists are held by reference and replaced by setLists; positions passed in by DiffUtil
     * index straight into them.
     */
    private var oldList: List<Any> = ArrayList()
    private var newList: List<Any> = ArrayList()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Специальная логика для MatchItem
        if (oldItem is ForecastSource.MatchItem && newItem is ForecastSource.MatchItem) {
            return oldItem.id == newItem.id
        }

        // Any two instances of one of these four classes are paired regardless of their contents;
        // two different classes, or any other class, fall through to false.
        if (oldItem is LiveTargetItem && newItem is LiveTargetItem) {
            return true
        }
        if (oldItem is PredictionLiveTargetItem && newItem is PredictionLiveTargetItem) {
            return true
        }
        if (oldItem is PredictionHeaderItem && newItem is PredictionHeaderItem) {
            return true
        }
        if (oldItem is ArchiveHeaderItem && newItem is ArchiveHeaderItem) {
            return true
        }

        // По умолчанию возвращаем false, если типы разные
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        val oldItemKnow = if (oldItem is ForecastSource.MatchItem) oldItem else null
        val newItemKnow = if (newItem is ForecastSource.MatchItem) newItem else null

        // Two non-match items always count as unchanged, so these rows are never rebound by the
        // diff; a match item paired with anything else counts as changed.
        if (oldItemKnow == null && newItemKnow == null) return true
        if (oldItemKnow == null || newItemKnow == null) return false

        // A single differing field, checked with equals, marks the row changed; a match with the
        // same id whose home score goes from 1 to 2 is rebound.
        if (oldItemKnow.purchased != newItemKnow.purchased) return false
        if (oldItemKnow.teamHomeName != newItemKnow.teamHomeName) return false
        if (oldItemKnow.teamHomeFlag != newItemKnow.teamHomeFlag) return false
        if (oldItemKnow.scoreHome != newItemKnow.scoreHome) return false
        if (oldItemKnow.scoreHomeExtra != newItemKnow.scoreHomeExtra) return false
        if (oldItemKnow.teamGuestName != newItemKnow.teamGuestName) return false
        if (oldItemKnow.teamGuestFlag != newItemKnow.teamGuestFlag) return false
        if (oldItemKnow.scoreGuest != newItemKnow.scoreGuest) return false
        if (oldItemKnow.scoreGuestExtra != newItemKnow.scoreGuestExtra) return false
        if (oldItemKnow.odds != newItemKnow.odds) return false
        if (oldItemKnow.forecast != newItemKnow.forecast) return false
        if (oldItemKnow.type != newItemKnow.type) return false
        if (oldItemKnow.imageBackground != newItemKnow.imageBackground) return false
        if (oldItemKnow.publication != newItemKnow.publication) return false
        if (oldItemKnow.startTime != newItemKnow.startTime) return false
        if (oldItemKnow.status != newItemKnow.status) return false

        return true
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    fun setLists(oldList: List<Any>, newList: List<Any>) {
        this.oldList = oldList
        this.newList = newList
    }
}
