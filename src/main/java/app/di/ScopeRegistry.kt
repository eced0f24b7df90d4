package app.di

import app.collection.CollectionFactory
import app.core.ServiceLocator
import app.module.Module
import app.permission.Qualifier
import app.permission.ScopeKey
import app.permission.named
import app.scope.Scope

class ScopeRegistry(private val _koin : ServiceLocator) {

    /**
     * Scope definitions
     */
    private val scopeIds = HashSet<ScopeKey>()

    /**
     * Named Scope instances
     */
    private val scopes: MutableMap<String, Scope> = CollectionFactory.createMap()

    /**
     * The root scope uses the id "_root_" and the matching root qualifier.
     */
    val rootScope = Scope(rootQualifier, "_root_", true, _koin)

    // The root scope is registered as soon as the registry is created
    init {
        scopeIds.add(rootScope.scopeKey)
        scopes[rootScope.id] = rootScope
    }

    /**
     * Register
     */
    fun loadModules(modules : Set<Module>){
        // Loading only records scope keys; no Scope instances are created, and a HashSet drops
        // duplicate keys.
        modules.forEach { registerModule(it) }
    }

    private fun registerModule(module: Module){
        scopeIds.addAll(module.scopeKeys())
    }

    /**
     * Removes the scope from the locator's registry and from this map; an unknown id leaves the
     * map unchanged.
     */
    fun deleteScope(scope: Scope) {
        _koin.registry.removeScope(scope)
        scopes.remove(scope.id)
    }

    /**
     * Default scopes
     */
    companion object {

        /**
         * Root scope qualifier
         */
        val rootQualifier: Qualifier = named("_root_")
    }
}
