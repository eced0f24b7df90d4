/*
 * Owns a SavedStateRegistry for a SavedStateOwner and drives its attach, restore and save.
 * register attaches the registry and adds a Recreator observer. performRestore calls register
 * first if that has not happened yet, then feeds the saved Bundle to the registry. The restore
 * must come before the owner reaches STARTED, and performSave only forwards to the registry.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

@Suppress("unused")
class SavedStateRestarter private constructor(
        private val owner: SavedStateOwner
) {
    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner) = SavedStateRestarter(owner)
    }

    private val registry = SavedStateRegistry()
    private var restored = false

    val savedStateRegistry: SavedStateRegistry get() = registry

    fun register() {
        // The registry may only be attached while the owner is still being initialized.
        owner.lifecycle.run {
            if (currentState != Lifecycle.State.INITIALIZED) {
                throw IllegalStateException("Restarter must be created only during owner's initialization stage")
            }
            addObserver(Recreator(owner))
            registry.performAttach(this)
        }

        // Marks registration as done, so a later performRestore does not attach the registry a
        // second time.
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            register()
        }

        owner.lifecycle.run {
            if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                throw IllegalStateException("performRestore cannot be called when owner is $currentState")
            }
        }

        registry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        registry.performSave(outBundle)
    }


}
