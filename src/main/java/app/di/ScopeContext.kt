/*
 * Pairs a service locator with a private string-keyed value map built by Koin's platform map
 * helper.
 */
package app.di

import org.koin.mp.KoinPlatformTools
import org.koin.core.Koin as ServiceLocator

class ScopeContext(private val _koin: ServiceLocator) {

    private val values: MutableMap<String, Any> = KoinPlatformTools.safeHashMap()

}
