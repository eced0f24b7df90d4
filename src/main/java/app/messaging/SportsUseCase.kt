/*
 * Manages sports lists through a ListSource and a WorkManager that are looked up in Koin on every
 * read. It streams the stored lists for one language as a flow and queues a single WorkerSports
 * sync that needs a network. loadSportsToRoom fetches, deletes and then adds entries in that
 * order, so its lookups see the data left by the fetch and the delete.
 */
package app.messaging

import androidx.work.WorkManager
import app.data.ListSource
import app.data.ListSource.SportsTeam
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.workers.WorkerSports
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class SportsUseCase() {

    private val sportsRepository: ListSource
        get() = KoinJavaComponent.get(ListSource::class.java)

    private val workManager: WorkManager
        get() = KoinJavaComponent.get(WorkManager::class.java)

    fun observeSportsByLang(currentLang: String): Flow<List<SportsTeam>?> {
        // Repeated equal lists are dropped; the first flowOn moves the repository flow to IO and
        // the second runs the comparison on Default.
        return sportsRepository.observeSports(currentLang)
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    fun scheduleSportsSync() {
        try {

            val request = androidx.work.OneTimeWorkRequestBuilder<WorkerSports>()
                .setConstraints(
                    androidx.work.Constraints.Builder()
                        .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(
                    androidx.work.BackoffPolicy.EXPONENTIAL,
                    15, java.util.concurrent.TimeUnit.SECONDS
                )
                .setInitialDelay(5, java.util.concurrent.TimeUnit.SECONDS)
                .addTag("TagWorkerSports")
                .build()

            // KEEP leaves an already queued or running WorkerSports job in place, so repeated
            // calls do not stack syncs; the job waits 5 seconds before it starts and retries with
            // exponential backoff from 15 seconds.
            workManager.enqueueUniqueWork(
                "WorkerSports",
                androidx.work.ExistingWorkPolicy.KEEP,
                request
            )
        } catch (e: Exception) {
            // Errors while building or queuing the job are printed and not rethrown.
            e.printStackTrace()
        }
    }

    suspend fun loadSportsToRoom() {
        sportsRepository.fetchSports(MyApp.languageOrDefault)
        sportsRepository.deleteSports(intArrayOf(40, 42))

        // An entry is added only if both teams of a pair exist and the second has a logo; it takes
        // the id and name from the first team and the logo from the second.
        val football = sportsRepository.getSportsTeam(sportId = 5)
        if (football != null) {
            val teamSoccerStarFootballSport = sportsRepository.getSportsTeam(sportId = 21)
            if (teamSoccerStarFootballSport != null) {
                teamSoccerStarFootballSport.logo?.let {
                    sportsRepository.insertSportsTeam(
                        footballId = football.id,
                        footballName = football.name,
                        teamLogo = it,
                        fl = MyApp.languageOrDefault
                    )
                }
            }
        }

        // Follows the same pairing rule as above, with the second pair of ids.
        val basketball = sportsRepository.getSportsTeam(sportId = 11)
        if (basketball != null) {
            val teamSoccerStarBasketballSport = sportsRepository.getSportsTeam(sportId = 26)
            if (teamSoccerStarBasketballSport != null) {
                teamSoccerStarBasketballSport.logo?.let {
                    sportsRepository.insertSportsTeam(
                        footballId = basketball.id,
                        footballName = basketball.name,
                        teamLogo = it,
                        fl = MyApp.languageOrDefault
                    )
                }
            }
        }
    }

    companion object {

    }
}
