/*
 * Turns the repository's match list into a display list: sorted by start time, latest first, with
 * ties ordered by type, higher first, and an ArchiveHeaderItem inserted before the first match
 * that has already started. followPreview does this once and yields an empty list on any
 * exception; followPreviewFlow repeats it for each emitted list. ForecastSource is fetched from
 * Koin on every property read.
 */
package app.domain.follow

import app.data.ForecastSource
import app.data.ForecastSource.MatchItem
import org.koin.java.KoinJavaComponent
import app.util2.secondsToMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ui.prediction.adapters.ArchiveHeaderItem

class FollowUseCase {

    private val repository: ForecastSource
        get() = KoinJavaComponent.get(ForecastSource::class.java)

    /** Сортировка списка избранного и добавление хэдера начатых матчей. */
    private suspend fun handleListFollow(list: List<MatchItem>): List<Any> = withContext(Dispatchers.IO) {
        val sortedList = list.sortedWith(TypeTieBreakComparator(StartTimeComparator()))
        // With a latest-first sort, every later item is also in the past. For example, start times
        // (now+2h, now+1h, now-1h) give index 2, so the header goes before the third item. A
        // result of -1 means nothing has started and no header is added.
        val finishedPosition = sortedList.indexOfFirst { it.startTime.secondsToMillis() < System.currentTimeMillis() }
        val mutableList = sortedList.toMutableList<Any>()
        if (finishedPosition > -1) {
            mutableList.add(finishedPosition, ArchiveHeaderItem())
        }
        mutableList.toList()
    }

    /** By start time, latest first. */
    private class StartTimeComparator : Comparator<MatchItem> {
        override fun compare(o1: MatchItem, o2: MatchItem): Int =
            compareValues(o2.startTime.secondsToMillis(), o1.startTime.secondsToMillis())
    }

    /** Breaks ties of the given comparator by type, higher first. */
    private class TypeTieBreakComparator(val comparator: Comparator<MatchItem>)
        : Comparator<MatchItem> {
        /**
         * A nonzero result from the wrapped comparator wins; only zero falls through to the type
         * comparison.
         */
        override fun compare(o1: MatchItem, o2: MatchItem)
                = comparator.compare(o1, o2)
            .takeIf { it != 0 }
            ?: compareValues(o2.type, o1.type)
    }

    /** Одноразовое получение. */
    suspend fun followPreview() = try {
        handleListFollow(repository.getAllPredictions())
    } catch (e: Exception) { emptyList<Any>() }

    /** Обновляющийся поток избранного. */
    fun followPreviewFlow() =
        repository.observeAllPredictions().map { handleListFollow(it) }.flowOn(Dispatchers.Default)
}
