/*
 * Groups three @JvmStatic companion functions, callable from Java as static methods of ScopeKt,
 * that take a ScopeKt owner and are typed around Koin scopes and the Koin locator.
 */
package app.scope

import org.koin.java.KoinJavaComponent
import org.koin.core.Koin as ServiceLocator
import org.koin.core.scope.Scope

class ScopeKt {
    companion object {
        // Each of these accessors always throws.
        @JvmStatic
        fun getScopeListener(owner: ScopeKt): (Scope) -> Unit = throw NullPointerException()

        @JvmStatic
        fun getScopeOwner(owner: ScopeKt): ServiceLocator = throw NullPointerException()

        @JvmStatic
        fun bindScope(owner: ScopeKt, scope: Scope): Unit = throw NullPointerException()
    }
}
