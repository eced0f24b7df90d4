/*
 * Forwards each LivesSource call straight to a LiveRepository under a different name, such as
 * countViewed onto getPoints and countByType onto getCompletedCount.
 */
package app.identify

import app.data.LivesSource
import app.live.LiveRepository
import kotlinx.coroutines.flow.Flow

class LiveDaoRepository(private val liveDao: LiveRepository) : LivesSource {
    override fun countByType(competition: Int) = liveDao.getCompletedCount(competition)

    override fun observeLives(): Flow<List<LivesSource.LiveMessage>> = liveDao.observePredictions()

    /**
     * The five strings are passed on in the same order, after type and competition.
     */
    override fun insertLive(type: Int, competition: Int, a: String, b: String, c: String, d: String, e: String) =
        liveDao.saveLiveEvent(type, competition, a, b, c, d, e)

    // Competition 0 means all live events
    override fun lives(competition: Int): List<LivesSource.LiveMessage> {
        // Any nonzero value, negatives included, goes to getPredictionsFor.
        return if (competition == 0) liveDao.live else liveDao.getPredictionsFor(competition)
    }

    override fun countViewed(type: Int) = liveDao.getPoints(type)
}
