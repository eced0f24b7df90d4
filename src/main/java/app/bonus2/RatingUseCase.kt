package app.bonus2

import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker
import app.data.PairSource
import app.util.LocaleHelper
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.workers.WorkerRating
import java.util.concurrent.TimeUnit

class RatingUseCase {
    private val bonusApi: PairSource
        get() = org.koin.java.KoinJavaComponent.get(PairSource::class.java)
    private val workManager: g1.w_2
        get() = org.koin.java.KoinJavaComponent.get(g1.w_2::class.java)

    /**
     * existBonus is true exactly when bonusUrl is non-null, so receivers can test it without
     * reading bonus.
     */
    private fun sendBonusBroadcast(bonusUrl: String?, context: Context) {
        m0.a_2.b(context)
            .d(
                Intent("Bonus")
                    .putExtra("existBonus", bonusUrl != null)
                    .putExtra("bonus", bonusUrl)
            )
    }

    /**
     * Calls fetchRating every time. The code is ignored, and only a non-null second value counts.
     */
    suspend fun existRating() = ratingObject() != null

    /**
     * Enqueues WorkerRating under the name WorkerBonus with KEEP, tagged TagWorkerBonus.
     */
    fun enqueueWorker() {
        workManager.e(
            "WorkerBonus",
            g1.f_2.KEEP,
            g1.n_2.a_2(WorkerRating::class.java)
                .j(g1.b_2.a_2().b(g1.m_2.CONNECTED).a())
                .i(g1.a_2.LINEAR, 1L, TimeUnit.MINUTES)
                .m(15L, TimeUnit.SECONDS)
                .a("TagWorkerBonus")
                .b()
        )
    }

    suspend fun fetchRating(): Pair<Int, String> {
        // The country name comes from LocaleHelper. Language and country codes come separately
        // from MyApp defaults.
        val countryName = LocaleHelper.systemCountryName
        return bonusApi.loadRating(
            countryName,
            MyApp.languageOrDefault,
            MyApp.countryOrDefault
        )
    }

    suspend fun ratingObject(): String? = fetchRating().second

    suspend fun work(context: Context): ListenableWorker.Result = try {
        val (code, bonus) = fetchRating()
        // This inner catch covers only the broadcasts. The outer catch covers fetchRating.
        try {
            when (code) {
                200 -> {
                    sendBonusBroadcast(bonus, context)
                    ListenableWorker.Result.success()
                }

                404 -> {
                    sendBonusBroadcast(null, context)
                    ListenableWorker.Result.success()
                }

                else -> ListenableWorker.Result.failure()
            }
        } catch (e: Exception) {
            ListenableWorker.Result.retry()
        }
    } catch (e: Exception) {
        ListenableWorker.Result.retry()
    }
}
