/*
 * Base fragment that inflates a binding supplied by the subclass in onCreateView and drops it in
 * onDestroyView, so the binding lives only as long as the fragment's view.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    var binding: VB? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it lets the old view hierarchy be freed while the fragment survives; binding
        // stays null until the next onCreateView.
        binding = null
    }
}
