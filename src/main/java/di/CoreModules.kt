package di

import analytics.AnalyticsLogger
import android.content.Context
import androidx.work.WorkManager
import app.analytics.AdvertisingIdSource
import app.analytics.AppsFlyerRepository
import app.analytics.FaceBookManager
import app.client.ServiceFactory
import app.data.TextSource
import app.data.TextSourceImpl
import app.network3.BettingApi
import app.prefs.PreferenceStore
import app.prefs.SharedPreferenceStore
import app.push.PushService
import app.remoteconfig.RemoteConfigModule
import app.services.MobileServiceClient
import com.pelrorex.insider.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Platform services: preferences, WorkManager, the backend API, analytics and SDK wrappers.
 */
object CoreModules {

    private val coreModule = module {
        single { WorkManager.getInstance(androidContext()) }
        single<PreferenceStore> {
            val context = androidContext()
            SharedPreferenceStore(
                context.getSharedPreferences("user", Context.MODE_PRIVATE),
                context.getSharedPreferences("settings", Context.MODE_PRIVATE),
                context.getSharedPreferences("history", Context.MODE_PRIVATE)
            )
        }
        single<TextSource> { TextSourceImpl(androidContext()) }
        single<BettingApi> { ServiceFactory.createService(androidContext().getString(R.string.api_base_url)) }
        single { AnalyticsLogger() }
        single { AppsFlyerRepository() }
        single { FaceBookManager() }
        single { AdvertisingIdSource(androidContext()) }
        single { MobileServiceClient() }
        single { PushService() }
    }

    fun getCoreModules(): List<Module> = listOf(coreModule, RemoteConfigModule)
}
