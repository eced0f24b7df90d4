/*
 * Top-level startKoin that delegates to GlobalKoinContext and so shares its one-start rule.
 */
package koin

import org.koin.core.KoinApplication

fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication = GlobalKoinContext.startKoin(appDeclaration)
