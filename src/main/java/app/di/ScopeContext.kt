package app.di

import app.collection.CollectionFactory
import app.core.ServiceLocator

/**
 * Holds values keyed by string, starting empty.
 */
class ScopeContext(private val _koin: ServiceLocator) {

    private val values: MutableMap<String, Any> = CollectionFactory.createMap()

}
