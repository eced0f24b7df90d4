/*
 * Gives each tariff text subclass its own AuthRepository and resolves TextSource from Koin on
 * every read.
 */
package app.tariff

import app.data.TextSource
import app.messaging.AuthRepository
import org.koin.java.KoinJavaComponent

open class TariffTextBase {
    val dataSource = AuthRepository()

    val resources: TextSource
        get() = KoinJavaComponent.get(TextSource::class.java)
}
