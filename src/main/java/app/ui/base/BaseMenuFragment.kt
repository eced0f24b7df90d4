/*
 * Binding fragment that is also a menu provider. It registers with the host activity once its view
 * exists and unregisters before the view is destroyed. Its menu hooks do nothing, for subclasses
 * to override.
 */
package app.ui.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

abstract class BaseMenuFragment<VB : ViewBinding> : BaseBindingFragment<VB>() , MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
    }

    override fun onDestroyView() {
        (activity as? MenuHost)?.removeMenuProvider(this)
        super.onDestroyView()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Reports every item as handled unless a subclass overrides this.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MenuHost)?.let {
            // Tied to viewLifecycleOwner at STARTED, so the menu is shown only while the view is
            // started and goes away with the view.
            it.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
        }
    }
}
