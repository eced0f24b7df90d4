/*
 * Builds the Koin modules that bind the app's data-source interfaces to their implementations,
 * together with the Room databases and the billing helper. Every binding is a single, so Koin
 * creates one instance on first request and hands that same instance to every later get. The store
 * bindings build their repositories from the AppDatabase and NewsDatabase singles. Each of those
 * databases is therefore opened once and shared by all of its DAOs. getModules returns all three
 * modules to be loaded together.
 */
package app.di2

import app.billing2.BillingRepo
import app.bonus.BonusDao
import app.bonus.RoomRepo
import app.data.AccountClient
import app.data.BillingSource
import app.data.CounterSource
import app.data.DataRepository
import app.data.ForecastSource
import app.data.GameSource
import app.data.IdentifyClient
import app.data.ListSource
import app.data.LivesSource
import app.data.PairSource
import app.data.PictureSource
import app.data.SubmitSource
import app.data.SubscriptionSource
import app.data.SyncSource
import app.data.dao.SportsDao
import app.events.EventDao
import app.identify.AnnouncementRepository
import app.identify.AuthRepository
import app.identify.DataSourceFacade
import app.identify.IdentifyRepository
import app.identify.KindSportsRepository
import app.identify.LiveDaoRepository
import app.identify.MetricRepository
import app.identify.NewsRepository
import app.identify.PaymentRepository
import app.identify.PredictionLocalSource
import app.identify.PredictionRepository
import app.identify.PreviewRepository
import app.support.dao.SupportDaoImpl
import app.support.dao.SupportRepo
import app.rating.RatingRepository
import app.util.PayPlay
import app.news2.DaoNewsStore
import app.news2.NewsStore
import com.pelrorex.insider.repo.room.news.NewsDatabase
import com.pelrorex.insider.repo.room.AppDatabase
import com.pelrorex.insider.data.repository.room.billing.BillingDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import sports.data.SportsRepo

/**
 * The app's data sources (backend repositories and Room stores) and billing.
 */
object AppModules {

    /**
     * The backend repositories take no constructor arguments. Each interface here is bound to
     * exactly one implementation.
     */
    private val repositoryModule = module {
        single<DataRepository> { DataSourceFacade() }
        single<IdentifyClient> { IdentifyRepository() }
        single<AccountClient> { AuthRepository() }
        single<ForecastSource> { PreviewRepository() }
        single<GameSource> { PredictionRepository() }
        single<ListSource> { KindSportsRepository() }
        single<PictureSource> { NewsRepository() }
        single<SubmitSource> { PaymentRepository() }
        single<SubscriptionSource> { PredictionLocalSource() }
        single<SyncSource> { AnnouncementRepository() }
        single<CounterSource> { MetricRepository() }
        single<PairSource> { RatingRepository() }
    }

    private val storeModule = module {
        // BillingDatabase is not registered as a binding of its own. Only BillingRepo holds its
        // billingDao.
        single<BillingSource> { BillingRepo(BillingDatabase.getDatabase(androidContext()).billingDao()) }
        // Bound by its concrete type, so the bindings below can fetch this one instance with
        // get<AppDatabase>().
        single { AppDatabase.create(androidContext()) }
        // Both DAOs come from the same shared AppDatabase instance.
        single<BonusDao> { RoomRepo(get<AppDatabase>().getAccountDao(), get<AppDatabase>().getPredictionDao()) }
        single<EventDao> { SportsRepo(get<AppDatabase>().getSportsDao()) }
        single<LivesSource> { LiveDaoRepository(get<AppDatabase>().getLiveDao()) }
        // SupportDaoImpl receives the whole AppDatabase, not a single DAO. It is then wrapped by
        // SupportRepo and exposed under the SportsDao interface.
        single<SportsDao> { SupportRepo(SupportDaoImpl(get<AppDatabase>())) }
        // News has its own database, also a single. DaoNewsStore reads it through its news DAO.
        single { NewsDatabase.create(androidContext()) }
        single<NewsStore> { DaoNewsStore(get<NewsDatabase>().getNewsDao()) }
    }

    /**
     * androidContext() only works if the Koin start-up supplied an Android context; otherwise this
     * binding fails when first resolved.
     */
    private val billingModule = module {
        single { PayPlay(androidContext()) }
    }

    /**
     * Returns a new list on each call. No type is bound twice across the three modules, so their
     * order does not change what resolves.
     */
    fun getModules(): List<Module> = listOf(repositoryModule, storeModule, billingModule)
}
