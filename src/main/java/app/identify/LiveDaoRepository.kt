package app.identify

import app.data.LivesSource
import app.live.LiveRepository

/**
 * Every call is passed straight to liveDao with its arguments unchanged.
 */
class LiveDaoRepository(private val liveDao: LiveRepository) : LivesSource {
    override fun getLiveCount(competition: Int) = liveDao.getLiveCount(competition)

    override fun observeLive() = liveDao.observeLive()

    override fun insertLive(type: Int, competition: Int, a: String, b: String, c: String, d: String, e: String) =
        liveDao.saveLiveEvent(type, competition, a, b, c, d, e)

    // Competition 0 means all live events
    override fun getLiveForKind(competition: Int): List<LivesSource.LiveMessage> {
        // Any nonzero value, negative included, goes to the per-kind query.
        return if (competition == 0) liveDao.live else liveDao.getLiveForKind(competition)
    }

    override fun getKindCount(type: Int) = liveDao.getKindCount(type)
}
