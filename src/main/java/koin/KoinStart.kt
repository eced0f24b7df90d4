package koin

import core.KoinApplication
import platform.CollectionFactory

/**
 * Starting goes through whichever context CollectionFactory.instance holds, and that context sets
 * the start rules.
 */
fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication = CollectionFactory.instance.context.startKoin(appDeclaration)
