/*
 * Declares the storage contract behind the bonus and match data. It has blocking calls that count,
 * look up, insert or update rows by Int id or string key, and observe methods that return Flow
 * streams of the same kinds of values (DetailedEvent, ForecastSource.MatchItem, profile and
 * Metric). Nullable return types mark the lookups that can come back empty. A caller that needs
 * one value at once uses the get, has and count methods. A caller that must follow changes
 * collects the matching observe method.
 */
package app.bonus

import app.data.DataRepository
import app.data.ForecastSource
import app.data.GameSource
import app.preview.model.PreviewRecord
import app.sports.model.DetailedEvent

import kotlinx.coroutines.flow.Flow

interface BonusDao {

    fun countByFlag(id: Int, flag: Boolean): Int

    fun hasRecord(id: Int): Boolean

    /**
     * Every argument is nullable, so an implementation can receive null for any limit or usage
     * figure the caller leaves out.
     */
    fun updateLimits(premiumLimit: Int?, expressLimit: Int?, premiumUsed: Int?, expressUsed: Int?)

    fun setCount(id: Int, count: Int)

    fun saveTimestamp(timestamp: Long, key: String)

    fun saveSetting(key: String, title: String, id: Int)

    fun deleteByKey(key: String?): Unit

    fun existsById(id: Int): Boolean

    fun isPresent(id: Int): Boolean

    fun updateByCriteria(a: String?, b: String?, c: String?, d: String?): Int

    fun updateProfile(a: String?, b: String, c: String?, d: String?, e: String?, f: String?, g: String?): Unit

    fun getListByCategory(category: Int): List<ForecastSource.MatchItem>

    fun updateSession(startTime: Long, endTime: Long, sessionId: String)

    /**
     * Takes the same arguments as insertRecord plus description, image, url and extra. ids is a
     * nullable array whose elements may also be null.
     */
    fun insertFullRecord(id: Int, isActive: Boolean?, title: String?, subtitle: String?, description: String?, image: String?, url: String?, isLive: Boolean?, status: Int, homeTeam: String?, awayTeam: String?, homeLogo: String?, awayLogo: String?, homeScore: Int?, league: String?, country: String?, score1: Int?, score2: Int?, score3: Int?, date: String?, time: String?, count1: Int?, count2: Int?, ids: Array<Int?>?, extra: String?)

    fun insertRecord(id: Int, isActive: Boolean?, title: String?, subtitle: String?, isLive: Boolean?, status: Int, homeTeam: String?, awayTeam: String?, homeLogo: String?, awayLogo: String?, homeScore: Int?, league: String?, country: String?, score1: Int?, score2: Int?, score3: Int?, date: String?, time: String?, count1: Int?, count2: Int?, ids: Array<Int?>?)

    fun observeFlag(id: Int): Flow<Boolean>

    fun observeById(id: Int): Flow<DetailedEvent?>

    fun observeListById(id: Int): Flow<List<ForecastSource.MatchItem>>

    /**
     * May emit null, as getNameById may return null.
     */
    fun observeNameById(id: Int): Flow<String?>

    fun observeSummary(): Flow<DataRepository.UserProfile2>

    /**
     * Bonuses implements DataRepository.Metric, so it is one type this flow can emit.
     */
    fun observeBonuses(): Flow<DataRepository.Metric>

    fun observeAll(): Flow<List<ForecastSource.MatchItem>>

    fun observeItemById(key: Int): Flow<ForecastSource.MatchItem?>

    fun getCountById(id: Int): Int

    fun getEntryById(id: Int): DetailedEvent?

    fun getItemById(category: Int): ForecastSource.MatchItem?

    fun getStatusById(id: Int): GameSource.GameOrder?

    fun getTotal(): Int



    fun getValueById(id: Int): Int

    fun getNameById(id: Int): String?

    fun getLastKey(): String?

    fun setValueById(id: Int, value: String): Unit

    fun getSizeById(id: Int): Int

    fun getSessionId(): String?

    fun getAllItems(): List<ForecastSource.MatchItem>

    fun getPagingSource(query: String): PreviewRecord?
}
