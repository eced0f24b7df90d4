/*
 * Runs the prediction screen's background work on a supplied coroutine scope. Facebook app link
 * data from an activity is saved into preferences through ReferrerHelper. An account flow keeps
 * the companion bonus counters current, and every instance shares those counters. Queued ids are
 * drained by cancelling their notifications and recording a viewed event for each.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import android.app.Activity
import android.util.Log
import com.facebook.applinks.AppLinkData
import com.pelrorex.insider.domain.usecase.MetricsUseCase
import com.pelrorex.insider.repo.room.table.AccountTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mainview.IMainActivity
import referrer.ReferrerHelper
import java.util.concurrent.atomic.AtomicBoolean

class MainViewModel constructor(
        val activity: IMainActivity,
        var preferences: PreferencesHelper,
        var database: DatabaseRoom,
        private var scope: CoroutineScope
) {

    /**
     * Ids queued for workViewedLive, which removes each one once it has been handled.
     */
    var selectedIds = mutableSetOf<Int>()

    val metricsUseCase: MetricsUseCase by lazy(MetricsUseCaseProvider())

    private val isFetchingIds = AtomicBoolean(false)

    companion object {

        var countPremium = 0
        var countExpress = 0
    }

    /**
     * Passed to lazy, so the use case is built from this instance's database and preferences on
     * first read.
     */
    private inner class MetricsUseCaseProvider : () -> MetricsUseCase {
        override fun invoke(): MetricsUseCase {
            return MetricsUseCase(database, preferences)
        }
    }

    private fun triggerSyncSettings() {
    }

    fun initFaceBookReferrer(activity: Activity) {
        scope.launch {
            try {
                // A null result, meaning no app link, saves nothing; otherwise the link is stored
                // under the default key and under "referrer_facebook_act".
                val ref: AppLinkData? = AppLinkData.createFromActivity(activity)
                if (ref != null) {
                    ReferrerHelper.saveAppLink(ref, preferences)
                    ReferrerHelper.saveAppLinkByKey(ref, preferences, "referrer_facebook_act")
                    triggerSyncSettings()
                }
                if (preferences.getString("referrer_facebook_app") != null) {
                    triggerSyncSettings()
                }
                if (preferences.getString("referrer_facebook_act") != null) {
                    triggerSyncSettings()
                }
            } catch (e: NullPointerException) {
            } catch (e: Exception) {
                Log.e("initFaceBookReferrer", e.message.toString())
            }
        }
    }

    // Copies the bonus counters of every emitted account into the companion values
    fun observerBonuses(coroutineScope: CoroutineScope, account: Flow<AccountTable?>) {
        account.onEach { table ->
            coroutineScope.launch {
                try {
                    // A null account resets both counters; after countPremium 3, a null emission
                    // leaves it at 0.
                    countPremium = table?.countPremium ?: 0
                    countExpress = table?.countExpress ?: 0
                } catch (e: Exception) {
                    Log.e("MainViewModel", e.message.toString())
                }
            }
        }.catch { e ->
            Log.e("MainViewModel", e.message.toString())
        }.launchIn(coroutineScope)
    }

    fun workViewedLive() {
        scope.launch {
            try {
                // Looping over a copy lets ids be removed from the set; an exception stops the
                // loop, so ids not yet handled stay queued.
                for (id in selectedIds.toList()) {
                    activity.notificationManager()?.cancel(id)
                    metricsUseCase.addEventLiveViewed(id)
                    selectedIds.remove(id)
                }
            } catch (e: Exception) {
            } finally {
                // Cleared whether the loop finished or threw.
                isFetchingIds.set(false)
            }
        }
    }

}
