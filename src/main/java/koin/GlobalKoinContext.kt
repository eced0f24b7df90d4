/*
 * Holds the one process-wide Koin container. startKoin builds and registers it under a lock on
 * this object, and get returns it or throws if nothing has been started.
 */
package koin

import org.koin.core.KoinApplication
import org.koin.core.Koin as ServiceLocator
import app.errors.AuthException

internal object GlobalKoinContext : KoinContext {
    private var koinInstance: ServiceLocator? = null
    private var koinApplication: KoinApplication? = null

    private fun startWith(app: KoinApplication) {
        // A second start throws AuthException, whether the first one finished or not.
        if (koinInstance != null) throw AuthException("A Koin Application has already been started")
        koinApplication = app
        koinInstance = app.koin
    }

    override fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication =
        synchronized(this) {
            val app = KoinApplication.init()
            // Registration happens before appDeclaration runs, so modules are declared and eager
            // instances created on an already registered container.
            startWith(app)
            appDeclaration(app)
            app.createEagerInstances()
            app
        }

    override fun get(): ServiceLocator =
        koinInstance ?: throw IllegalStateException("KoinApplication has not been started")
}
