/*
 * Koin builds a new RemoteConfigImpl for each RemoteConfigSource request.
 */
package app.remoteconfig

import org.koin.core.module.Module
import org.koin.dsl.module

public val RemoteConfigModule: Module = module {
	factory<RemoteConfigSource> { RemoteConfigImpl() }
}
