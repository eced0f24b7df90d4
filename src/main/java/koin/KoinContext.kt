/*
 * Contract for starting a Koin application and getting its running container.
 */
package koin

import org.koin.core.KoinApplication
import org.koin.core.Koin as ServiceLocator

interface KoinContext {
    fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication
    fun get(): ServiceLocator
}
