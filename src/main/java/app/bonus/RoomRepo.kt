/*
 * RoomRepo implements BonusDao by passing account and request bookkeeping to generalDao and match,
 * preview and prediction rows to predictionDao. Most writes first count matching rows and then
 * pick an update or an insert call. insertRecord and insertFullRecord share one pipeline: the
 * resetPredictionsIfNeeded gate, ISO timestamp parsing to epoch seconds, Gson serialization of the
 * order array, an existence check that picks one of two DAO writes, and finally
 * savePredictionIntegers. The observe methods wrap DAO flows in private Flow classes whose
 * collectors map, filter or default each value before passing it on.
 */
package app.bonus

import app.account.AccountRepository
import app.data.DataRepository
import app.data.ForecastSource
import app.data.GameSource
import app.entity.PredictionDetail
import app.entity.PredictionPreview
import app.preview.model.PreviewRecord
import app.prediction.dao.PredictionRepository
import app.sports.model.DetailedEvent
import app.util2.isPositive
import app.util2.millisToSeconds
import app.util2.toInt
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrorex.insider.data.entity.signin.UserProfile
import com.pelrorex.insider.data.room.general.table.AccountTable
import com.pelrorex.insider.data.room.general.table.predictions.PredictionTable
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

/**
 * Only observeById shifts work with flowOn. Every other method calls the repositories directly on
 * the caller's thread.
 */
class RoomRepo(
    private val generalDao: AccountRepository,
    private val predictionDao: PredictionRepository,
) : BonusDao {
    /**
     * If countMeeting(id) passes isPositive, the stored json is replaced. Otherwise a new meeting
     * row is inserted. getNameById and observeNameById read the value written here.
     */
    override fun setValueById(id: Int, json: String) {
        if (predictionDao.countMeeting(id).isPositive()) {
            predictionDao.updateMeeting(id, json)
        } else {
            predictionDao.insertMeeting(id, json)
        }
    }

    /**
     * Returns the result of getUserCount(id) unchanged.
     */
    override fun getValueById(id: Int): Int {
        return generalDao.getUserCount(id)
    }


    /**
     * Each null limit is written as 0, so updateLimits(3, null, null, 1) passes 3, 0, 0, 1 to
     * updateBalance. The order is the same as this method's parameters.
     */
    override fun updateLimits(premium: Int?, express: Int?, pause: Int?, subscribed: Int?) {
        generalDao.updateBalance(
            premium ?: 0, express ?: 0, pause ?: 0, subscribed ?: 0
        )
    }


    /**
     * Passes key and total to updateVipUserId in the same order.
     */
    override fun setCount(key: Int, total: Int) {
        generalDao.updateVipUserId(key, total)
    }

    /**
     * The value is whatever generalDao.deleteAccount returns. This method does nothing else.
     */
    override fun getTotal(): Int {
        return generalDao.deleteAccount()
    }


    /**
     * When at least one account row exists, session goes to updateEmail. Otherwise it goes to
     * login. A null session is passed through in both cases.
     */
    override fun deleteByKey(session: String?) {
        if (generalDao.accountCount > 0) {
            generalDao.updateEmail(session)
        } else {
            generalDao.login(session)
        }
    }

    /**
     * True only when the result of getSessionById(id) passes isPositive.
     */
    override fun existsById(id: Int): Boolean {
        return (generalDao.getSessionById(id).isPositive())
    }

    /**
     * Returns generalDao.token as it is, which may be null.
     */
    override fun getLastKey(): String? {
        return generalDao.token
    }


    override fun getSizeById(id: Int): Int {
        // This calls deleteById, which stores id as the express bonuses left. The returned
        // Int is that call's result.
        return generalDao.deleteById(id)
    }


    /**
     * updateToken gets password, login, session, tag. That is the first three parameters in
     * reverse order with tag last. Keep this order if the signature changes.
     */
    override fun updateByCriteria(
        session: String?,
        login: String?,
        password: String?,
        tag: String?
    ): Int {
        return generalDao.updateToken(
            password, login, session, tag
        )
    }

    /**
     * Both arguments are milliseconds, converted with millisToSeconds and then to Int. The two
     * branches write different columns.
     */
    override fun updateSession(date: Long, last: Long, lang: String) {
        val updated = (date.millisToSeconds()).toInt()
        val before = (last.millisToSeconds()).toInt()

        // Rows are keyed by lang. The update path stores updated as countryId and before as
        // unixTime. The insert path stores updated as both countryId and unixTime, and before as
        // predictionId.
        if (generalDao.isRowRequest(key = lang) > 0) {
            generalDao.setLastRequest(
                countryId = updated, unixTime = before, key = lang
            )
        } else {
            generalDao.insertLastRequest(
                countryId = updated, predictionId = before, unixTime = updated, key = lang
            )
        }
    }

    override fun getSessionId(): String? {
        return generalDao.userId
    }

    override fun getNameById(id: Int): String? {
        return predictionDao.getMeetingJson(id)
    }

    /**
     * Only updates an existing lang row. If no row exists for lang, nothing is written, so the
     * first call for a new lang has no effect until updateSession creates the row.
     */
    override fun saveTimestamp(date: Long, lang: String) {
        if (generalDao.isRowRequest(key = lang) > 0
        ) {
            generalDao.setLastRequest(unixTime = (date.millisToSeconds()).toInt(), key = lang)
        }
    }


    /**
     * Returns getSessionInfo(kind), which is null when nothing matches.
     */
    override fun getStatusById(kind: Int): GameSource.GameOrder? {
        return generalDao.getSessionInfo(kind)
    }

    /**
     * insertRecord uses this to choose between updatePreview and insertPreview for the same id.
     */
    override fun isPresent(id: Int): Boolean {
        return (predictionDao.countPreview(id) > 0)
    }

    /**
     * This is not a pure check. If a favorite row exists, the result is
     * countByMatch(id).isPositive(). If none exists, insertFavorite(id) runs and its result is
     * tested. So a first call with countFavorite 0 writes a row.
     */
    override fun hasRecord(id: Int): Boolean {
        return if (predictionDao.countFavorite(id) > 0) {
            predictionDao.countByMatch(id).isPositive()
        } else {
            predictionDao.insertFavorite(id).isPositive()
        }
    }


    /**
     * Both branches receive the same seven values in the same order. Which branch runs depends
     * only on whether accountCount is above 0.
     */
    override fun updateProfile(
        name: String?,
        devId: String,
        free: String?,
        premium: String?,
        express: String?,
        pause: String?,
        expiresAt: String?,
    ) {
        if (generalDao.accountCount > 0) {
            generalDao.updateProfile(name, devId, free, premium, express, pause, expiresAt)
        } else {
            generalDao.login(name, devId, free, premium, express, pause, expiresAt)
        }
    }


    override fun insertRecord(
        id: Int,
        subscribed: Boolean?,
        timestamp: String?,
        subscribedByUser: String?,
        requiresSubscription: Boolean?,
        gameStatus: Int,
        title: String?,
        predictionText: String?,
        statusText: String?,
        oddsJson: String?,
        indicatorCount: Int?,
        header: String?,
        odds: String?,
        eventStartTime: Int?,
        away: Int?,
        indicator: Int?,
        team: String?,
        participant: String?,
        home: Int?,
        indicatorTwo: Int?,
        order: Array<Int?>?
    ) {
        // A null subscribed flag becomes 0. This value can still be cleared to 0 below by
        // isTimeValid.
        var clearHtml = subscribed?.toInt() ?: 0
        // A null or false subscribed deletes the stored rows for id and returns early. In that
        // case no preview row is written and savePredictionIntegers is skipped.
        if (!resetPredictionsIfNeeded(subscribed, id)) {
            return
        }

        // A null title is stored as "unknown". isTimeValid checks for that same text.
        val status = title ?: "unknown"
        var timeStart = 0
        // The timestamp must be ISO date-time text. Changing the zone keeps the instant, so the
        // epoch seconds do not depend on the system zone. The seconds are narrowed to Int. Text
        // that does not parse throws out of this method after the reset gate has passed.
        ZonedDateTime.parse(timestamp, DateTimeFormatter.ISO_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault()).also {
                timeStart = it.toEpochSecond().toInt()
            }
        // The flag is cleared only when all three hold: the start is older than the window, status
        // is "unknown", and the flag is 1. For example, a null title, a flag of 1 and a start 20
        // days back store 0.
        if (!isTimeValid(clearHtml, timeStart, status)) {
            clearHtml = 0
        }

        // The array is stored as JSON text in the row. The raw array is also passed on to
        // savePredictionIntegers.
        val type = object : TypeToken<Array<Int?>>() {}.type
        val gameResult = Gson().toJson(order, type)

        // The row-write path depends on isPresent (predictionDao.countPreview), not on
        // hasPredictionRows as in insertFullRecord.
        if (isPresent(id)) {
            // For an existing preview, updatePreview receives the new values. A null
            // requiresSubscription becomes 0.
            insertPredictionRowKind(
                id,
                clearHtml,
                timeStart,
                gameStatus,
                subscribedByUser,
                status,
                requiresSubscription?.toInt() ?: 0,
                predictionText,
                statusText,
                oddsJson,
                gameResult,
                indicatorCount,
                indicator,
                odds,
                participant,
                header,
                team,
                eventStartTime,
                home,
                away,
                indicatorTwo
            )
        } else {
            // For a new preview, insertPreview gets the same argument list as the update branch.
            upsertPredictionRow(
                id,
                clearHtml,
                timeStart,
                gameStatus,
                subscribedByUser,
                status,
                requiresSubscription?.toInt() ?: 0,
                predictionText,
                statusText,
                oddsJson,
                gameResult,
                indicatorCount,
                indicator,
                odds,
                participant,
                header,
                team,
                eventStartTime,
                home,
                away,
                indicatorTwo
            )
        }
        // Runs after either write, so the kind rows follow the row that was just written.
        order.also { savePredictionIntegers(id, it) }
    }

    /**
     * On update, only count is written and sku is ignored. On insert, order, sku and count are all
     * stored.
     */
    override fun saveSetting(order: String, sku: String, count: Int) {
        if (generalDao.getSessionByKey(order) > 0) {
            generalDao.saveSession(order, count)
        } else {
            generalDao.insertSession(order, sku, count)
        }
    }


    /**
     * Returns the last-request record stored under lang, or null when there is none.
     */
    override fun getPagingSource(
        lang: String,
    ): PreviewRecord? {
        return generalDao.getTimeLastRequest(key = lang)
    }

    /**
     * kind 0 selects published previews. Any other value filters by that kind. observeListById
     * uses the same split.
     */
    override fun getListByCategory(kind: Int): List<ForecastSource.MatchItem> {
        return if (kind == 0) {
            predictionDao.getPublishedPreviews()
        } else {
            predictionDao.getPreviewsByKind(kind)
        }
    }

    /**
     * Returns the Int from markResultsViewed(id).
     */
    override fun getCountById(id: Int): Int {
        return predictionDao.markResultsViewed(id)
    }

    /**
     * Unlike insertRecord, this path never runs isTimeValid, and it writes the flag straight from
     * subscribed. It checks countPrediction instead of countPreview. It also passes description,
     * summary and caption, with note always null.
     */
    override fun insertFullRecord(
        id: Int,
        subscribed: Boolean?,
        caption: String?,
        timestamp: String?,
        subscribedByUser: String?,
        description: String?,
        summary: String?,
        requiresSubscription: Boolean?,
        gameStatus: Int,
        title: String?,
        predictionText: String?,
        statusText: String?,
        oddsJson: String?,
        indicatorCount: Int?,
        header: String?,
        odds: String?,
        eventStartTime: Int?,
        away: Int?,
        indicator: Int?,
        team: String?,
        participant: String?,
        home: Int?,
        indicatorTwo: Int?,
        order: Array<Int?>?,
        icon: String?,
    ) {
        // A null or false subscribed clears the rows for id. Nothing is written after that,
        // including the kind arrays.
        if (!resetPredictionsIfNeeded(subscribed, id)) {
            return
        }

        val type = object : TypeToken<Array<Int?>>() {}.type
        val result = Gson().toJson(order, type)
        var timeStart = 0
        // The timestamp is parsed the same way as in insertRecord. A malformed timestamp throws
        // here, after the reset gate.
        ZonedDateTime.parse(timestamp, DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(ZoneId.systemDefault()).also {
            timeStart = it.toEpochSecond().toInt()
        }


        val status = title ?: "unknown"
        // Existing prediction rows are updated in place. Otherwise a single insert is made.
        if (hasPredictionRows(id)) {
            insertPredictionRow(
                id,
                subscribed?.toInt() ?: 0,
                timeStart,
                gameStatus,
                subscribedByUser,
                status,
                predictionText,
                statusText,
                oddsJson,
                description,
                summary,
                result,
                null,
                caption,
                indicatorCount,
                indicator,
                odds,
                participant,
                header,
                team,
                eventStartTime,
                home,
                away,
                indicatorTwo
            )
        } else {
            insertPredictionOnce(
                id,
                subscribed?.toInt() ?: 0,
                timeStart,
                gameStatus,
                subscribedByUser,
                status,
                predictionText,
                statusText,
                oddsJson,
                description,
                summary,
                result,
                null,
                caption,
                indicatorCount,
                indicator,
                odds,
                participant,
                header,
                team,
                eventStartTime,
                home,
                away,
                indicatorTwo
            )
        }
        // Runs after either branch with the raw array, not the JSON text.
        order.also { savePredictionIntegers(id, it) }
    }

    /**
     * Returns favorite previews without the publication filter. observeAll applies that filter
     * through FavoritePreviewFlow, so the two can return different lists.
     */
    override fun getAllItems(): List<ForecastSource.MatchItem> {
        return predictionDao.getFavoritePreviews()
    }

    /**
     * Returns null when no preview row exists for id.
     */
    override fun getItemById(id: Int): ForecastSource.MatchItem? {
        return predictionDao.getPreview(id)
    }

    /**
     * Copies the row's 26 fields into PredictionDetail positionally. PredictionViewCollector
     * repeats this exact order, so a field change must be made in both places.
     */
    override fun getEntryById(id: Int): DetailedEvent? {
        return predictionDao.getPrediction(id)?.let {
            PredictionDetail(
                it.id,
                it.startTime,
                it.publication,
                it.type,
                it.status,
                it.imageBackground,
                it.odds,
                it.resultsIsViewed,
                it.analyticsFull,
                it.analyticsShort,
                it.league,
                it.forecasts,
                it.arrayKind,
                it.arrayPrediction,
                it.oddsForecast,
                it.forecast,
                it.teamHomeId,
                it.teamGuestId,
                it.teamHomeFlag,
                it.teamGuestFlag,
                it.teamHomeName,
                it.teamGuestName,
                it.scoreHome,
                it.scoreGuest,
                it.scoreHomeExtra,
                it.scoreGuestExtra
            )
        }
    }

    override fun countByFlag(
        limit: Int, enabled: Boolean
    ): Int {
        // enabled is stored as an Int, and the result is the value returned by updateSession.
        return generalDao.updateSession(limit, enabled.toInt())
    }

    /**
     * The inner flowOn runs observePrediction on IO. The outer one runs the mapping collector on
     * Default. The downstream collector still receives values in its own context.
     */
    override fun observeById(id: Int): Flow<DetailedEvent?> {
            return PredictionViewFlow(predictionDao.observePrediction(id).flowOn(Dispatchers.IO)).flowOn(Dispatchers.Default)
    }

    /**
     * Previews are copied before reaching the caller, and a null list arrives as an empty list.
     */
    override fun observeListById(key: Int): Flow<List<ForecastSource.MatchItem>> {
        val flow = if (key == 0) {
            predictionDao.observePublishedPreviews()
        } else {
            predictionDao.observePreviewsByKind(key)
        }
        return PreviewPredictionFlowByKind(flow)
    }

    /**
     * Collectors never get null. A missing profile becomes a UserProfile with four null fields.
     */
    override fun observeSummary(): Flow<DataRepository.UserProfile2> {
        return ProfileFlow(generalDao.userProfileFlow)
    }

    /**
     * Emits the premium and express counts. Both are 0 when no account row exists.
     */
    override fun observeBonuses(): Flow<DataRepository.Metric> {
        return AccountCountsFlow(generalDao.accountDTOFlow)
    }

    /**
     * Each stored value is emitted as the result of isPositive.
     */
    override fun observeFlag(id: Int): Flow<Boolean> {
        return FavoriteFlow(predictionDao.observeFavorite(id))
    }

    /**
     * Emits the json stored by setValueById, with no mapping.
     */
    override fun observeNameById(id: Int): Flow<String?> {
        return predictionDao.observeMeetingJson(id)
    }

    /**
     * distinctUntilChanged drops lists equal to the previous one. conflate lets a slow collector
     * skip to the latest list. The filter then runs on each list that gets through.
     */
    override fun observeAll(): Flow<List<ForecastSource.MatchItem>> {
        return FavoritePreviewFlow(predictionDao.observeFavoritePreviews().distinctUntilChanged().conflate())
    }

    /**
     * Emits null while no preview row exists for id.
     */
    override fun observeItemById(id: Int): Flow<ForecastSource.MatchItem?> {
        return predictionDao.observePreview(id)
    }


    // 1209600 seconds = 14 days
    private fun isTimeValid(
        isFixed: Int, time: Int, predictionGroup: String
    ): Boolean {
        // Returns false only when all three hold: the start plus the window is before now, the
        // group is "unknown", and isFixed is 1. For example, with now 2000000 and time 700000, the
        // sum 1909600 is below now, so an "unknown" group with isFixed 1 fails.
        return ((Instant.now().epochSecond.toInt()).let { time + 1209600 >= it }) || ((predictionGroup != "unknown") || (isFixed != 1))
    }

    /**
     * A true flag leaves storage untouched and returns true. A null or false flag calls
     * deletePreviews, countByMatch, removeOld, deleteByMatch and deletePredictions for id in that
     * order, then returns false. The countByMatch result is discarded.
     */
    private fun resetPredictionsIfNeeded(
        baseTipId: Boolean?, id: Int
    ): Boolean {
        if (baseTipId == null || baseTipId == false) {
            predictionDao.deletePreviews(id)
            predictionDao.countByMatch(id)
            predictionDao.removeOld(id)
            predictionDao.deleteByMatch(id)
            predictionDao.deletePredictions(id)
            return false
        }
        return true
    }

    /**
     * Despite its name, this calls updatePrediction and returns its Int. The DAO order differs
     * from this method's: caption comes before oddsJson, then orderJson and note, then
     * predictionText again and statusText.
     */
    private fun insertPredictionRow(
        id: Int,
        subscribed: Int,
        timeStart: Int,
        gameStatus: Int,
        subscribedByUser: String?,
        status: String,
        predictionText: String?,
        statusText: String?,
        oddsJson: String?,
        description: String?,
        summary: String?,
        orderJson: String?,
        note: String?,
        caption: String?,
        indicatorCount: Int?,
        indicator: Int?,
        odds: String?,
        participant: String?,
        header: String?,
        team: String?,
        eventStartTime: Int?,
        home: Int?,
        away: Int?,
        indicatorTwo: Int?
    ): Int {
        // predictionText goes into two separate columns of updatePrediction.
        val query = predictionDao.updatePrediction(
            id,
            timeStart,
            subscribed,
            gameStatus,
            status,
            subscribedByUser,
            predictionText,
            description,
            summary,
            caption,
            oddsJson,
            orderJson,
            note,
            predictionText,
            statusText,
            indicatorCount,
            indicator,
            odds,
            participant,
            header,
            team,
            eventStartTime,
            home,
            away,
            indicatorTwo
        )
        return query
    }

    /**
     * Calls updatePreview, which has no description, summary, caption or note columns.
     * requiresSubscription sits between the two copies of predictionText.
     */
    private fun insertPredictionRowKind(
        id: Int,
        subscribed: Int,
        timeStart: Int,
        gameStatus: Int,
        subscribedByUser: String?,
        status: String,
        requiresSubscription: Int,
        predictionText: String?,
        statusText: String?,
        oddsJson: String?,
        orderJson: String?,
        indicatorCount: Int?,
        indicator: Int?,
        odds: String?,
        participant: String?,
        header: String?,
        team: String?,
        eventStartTime: Int?,
        home: Int?,
        away: Int?,
        indicatorTwo: Int?
    ): Int {
        val query = predictionDao.updatePreview(
            id,
            timeStart,
            subscribed,
            gameStatus,
            status,
            subscribedByUser,
            predictionText,
            requiresSubscription,
            oddsJson,
            orderJson,
            predictionText,
            statusText,
            indicatorCount,
            indicator,
            odds,
            participant,
            header,
            team,
            eventStartTime,
            home,
            away,
            indicatorTwo
        )
        return query
    }

    /**
     * Calls insertPrediction with a fixed 0 right after the first predictionText. updatePrediction
     * receives no such value. The Long result is returned to the caller.
     */
    private fun insertPredictionOnce(
        id: Int,
        subscribed: Int,
        timeStart: Int,
        gameStatus: Int,
        subscribedByUser: String?,
        status: String,
        predictionText: String?,
        statusText: String?,
        oddsJson: String?,
        description: String?,
        summary: String?,
        orderJson: String?,
        note: String?,
        caption: String?,
        indicatorCount: Int?,
        indicator: Int?,
        odds: String?,
        participant: String?,
        header: String?,
        team: String?,
        eventStartTime: Int?,
        home: Int?,
        away: Int?,
        indicatorTwo: Int?
    ): Long {
        val query = predictionDao.insertPrediction(
            id, timeStart, subscribed, gameStatus, status, subscribedByUser, predictionText, 0, description, summary, caption, oddsJson, orderJson, note, predictionText, statusText, indicatorCount, indicator, odds, participant, header, team, eventStartTime, home, away, indicatorTwo
        )
        return query
    }

    /**
     * The result of insertPreview is discarded, so this method returns nothing.
     */
    private fun upsertPredictionRow(
        id: Int,
        subscribed: Int,
        timeStart: Int,
        gameStatus: Int,
        subscribedByUser: String?,
        status: String,
        requiresSubscription: Int,
        predictionText: String?,
        statusText: String?,
        oddsJson: String?,
        orderJson: String?,
        indicatorCount: Int?,
        indicator: Int?,
        odds: String?,
        participant: String?,
        header: String?,
        team: String?,
        eventStartTime: Int?,
        home: Int?,
        away: Int?,
        indicatorTwo: Int?
    ) {
        predictionDao.insertPreview(
            id, timeStart, subscribed, gameStatus, status, subscribedByUser, predictionText, requiresSubscription, oddsJson, orderJson, predictionText, statusText, indicatorCount, indicator, odds, participant, header, team, eventStartTime, home, away, indicatorTwo
        )
    }

    /**
     * query is the match id from insertRecord or insertFullRecord. result is the raw order array,
     * not its JSON text.
     */
    private fun savePredictionIntegers(
        query: Int,
        result: Array<Int?>?
    ) {
        // A null result becomes an empty array for both calls. addAllKinds always runs before
        // setKinds with the same array.
        predictionDao.addAllKinds(query, result ?: emptyArray())
        predictionDao.setKinds(query, result ?: emptyArray())
    }

    /**
     * True when at least one prediction row exists for matchId.
     */
    private fun hasPredictionRows(matchId: Int): Boolean {
        return predictionDao.countPrediction(matchId) > 0
    }

    /**
     * Each emitted list is copied and keeps only entries whose publication passes isPositive. An
     * emission is still sent when nothing is left, as an empty list.
     */
    private class FavoritePreviewFlow(
        private val upstream: Flow<List<PredictionPreview>>
    ) : Flow<List<PredictionPreview>> {
        override suspend fun collect(collector: FlowCollector<List<PredictionPreview>>) {
            upstream.collect(FavoritePreviewCollector(collector))
        }

        private class FavoritePreviewCollector(
            private val downstream: FlowCollector<List<PredictionPreview>>
        ) : FlowCollector<List<PredictionPreview>> {
            override suspend fun emit(value: List<PredictionPreview>) {
                downstream.emit(value.toList().filter { it.publication.isPositive() })
            }
        }
    }

    /**
     * Turns each stored Int? into a Boolean through isPositive, one emission per upstream value.
     */
    private class FavoriteFlow(
        private val upstream: Flow<Int?>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(FavoriteCollector(collector))
        }

        private class FavoriteCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<Int?> {
            override suspend fun emit(value: Int?) {
                downstream.emit(value.isPositive())
            }
        }
    }

    /**
     * Replaces a null upstream profile with an all-null UserProfile, so downstream always receives
     * a value.
     */
    private class ProfileFlow(
        private val upstream: Flow<com.pelrorex.insider.data.entity.signin.UserProfile?>
    ) : Flow<com.pelrorex.insider.data.entity.signin.UserProfile> {
        override suspend fun collect(collector: FlowCollector<com.pelrorex.insider.data.entity.signin.UserProfile>) {
            upstream.collect(ProfileCollector(collector))
        }

        private class ProfileCollector(
            private val downstream: FlowCollector<com.pelrorex.insider.data.entity.signin.UserProfile>
        ) : FlowCollector<com.pelrorex.insider.data.entity.signin.UserProfile?> {
            override suspend fun emit(value: com.pelrorex.insider.data.entity.signin.UserProfile?) {
                val safe = value ?: com.pelrorex.insider.data.entity.signin.UserProfile(
                    null,
                    null,
                    null,
                    null
                )
                downstream.emit(safe)
            }
        }
    }

    /**
     * The collector accepts a nullable list. A null list becomes empty, and any other list is
     * copied before it is emitted.
     */
    private class PreviewPredictionFlowByKind(
        private val upstream: Flow<List<PredictionPreview>>
    ) : Flow<List<ForecastSource.MatchItem>> {
        override suspend fun collect(collector: FlowCollector<List<ForecastSource.MatchItem>>) {
            upstream.collect(PreviewPredictionCollector(collector))
        }

        private class PreviewPredictionCollector(
            private val downstream: FlowCollector<List<ForecastSource.MatchItem>>
        ) : FlowCollector<List<PredictionPreview>?> {
            override suspend fun emit(value: List<PredictionPreview>?) {
                val safe = value?.toList() ?: emptyList()
                downstream.emit(safe)
            }
        }
    }

    /**
     * A null row is passed through as null, unlike ProfileFlow, which substitutes a default.
     */
    private class PredictionViewFlow(
        private val upstream: Flow<com.pelrorex.insider.data.room.general.table.predictions.PredictionTable?>
    ) : Flow<DetailedEvent?> {
        override suspend fun collect(collector: FlowCollector<DetailedEvent?>) {
            upstream.collect(PredictionViewCollector(collector))
        }

        private class PredictionViewCollector(
            private val downstream: FlowCollector<DetailedEvent?>
        ) : FlowCollector<com.pelrorex.insider.data.room.general.table.predictions.PredictionTable?> {
            override suspend fun emit(value: com.pelrorex.insider.data.room.general.table.predictions.PredictionTable?) {
                val mapped = value?.let {
                    PredictionDetail(
                        it.id,
                        it.startTime,
                        it.publication,
                        it.type,
                        it.status,
                        it.imageBackground,
                        it.odds,
                        it.resultsIsViewed,
                        it.analyticsFull,
                        it.analyticsShort,
                        it.league,
                        it.forecasts,
                        it.arrayKind,
                        it.arrayPrediction,
                        it.oddsForecast,
                        it.forecast,
                        it.teamHomeId,
                        it.teamGuestId,
                        it.teamHomeFlag,
                        it.teamGuestFlag,
                        it.teamHomeName,
                        it.teamGuestName,
                        it.scoreHome,
                        it.scoreGuest,
                        it.scoreHomeExtra,
                        it.scoreGuestExtra
                    )
                }
                downstream.emit(mapped)
            }
        }
    }

    /**
     * Emits a Bonuses built from the premium and express counts only. A null row yields zeros.
     */
    private class AccountCountsFlow(
        private val upstream: Flow<AccountTable?>
    ) : Flow<Bonuses> {
        override suspend fun collect(collector: FlowCollector<Bonuses>) {
            upstream.collect(AccountCountsCollector(collector))
        }

        private class AccountCountsCollector(
            private val downstream: FlowCollector<Bonuses>
        ) : FlowCollector<AccountTable?> {
            override suspend fun emit(value: AccountTable?) {
                val safe = Bonuses(
                    value?.countPremium ?: 0,
                    value?.countExpress ?: 0
                )
                downstream.emit(safe)
            }
        }
    }
}
