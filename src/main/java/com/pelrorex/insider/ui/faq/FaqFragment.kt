/*
 * Shows a list of FAQ entries from a view model and routes entry actions to other screens. The
 * binding exists only from onCreateView to onDestroyView, so the other methods reach it through
 * null-safe calls. onStart attaches a fresh adapter from the view model, lets subclasses apply a
 * query, registers this fragment as listener and schedules the list position restore. onStop hands
 * the current position back to the view model and detaches the adapter. Subclasses can change the
 * view model, the action routing or the query through the open methods.
 */
package com.pelrorex.insider.ui.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.betting.BettingViewModel
import betting.BettingViewModelFactory
import app.binding.FaqFragmentBinding
import app.faq.FaqListener
import app.navigation.directions.Directions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class FaqFragment : Fragment(), FaqListener {

    private var binding: FaqFragmentBinding? = null

    override fun onIndexSelected(index: Int?) {
        super.onIndexSelected(index)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the keyboard appears.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FaqFragmentBinding.inflate(inflater, container, false)

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding =null
    }

    override fun onActionClick(destinationKey: String?) {
        // The "Academy" key takes the action without a destination
        val sanitizeKey = when (destinationKey) {
            "Academy" -> null
            else -> destinationKey
        }

        try {
            // For example, null or "Academy" opens the academy screen, while "Payments" opens FAQ
            // content with "Payments" as its destination.
            findNavController().navigate(
                if (sanitizeKey == null) {
                    Directions.academy()
                } else {
                    Directions.faqContent().setDestination(sanitizeKey)
                }
            )
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    open fun applySearchQuery() {

    }

    override fun onStart() {
        super.onStart()
        // A new adapter is needed on each start because onStop sets it to null.
        binding?.faqRecycler?.adapter = getFaqViewModel().createAdapter()
        applySearchQuery()
        getFaqViewModel().onEvent(this)
        // saveState returns the position stored by the previous onStop, or null on the first
        // start, in which case nothing is restored.
        val state = getFaqViewModel().saveState()
        state?.let { state ->
            // Restore the stored list position shortly after start
            lifecycleScope.launch(Dispatchers.Default) {
                // Waits 50 ms off the main thread, then applies the state on the main thread,
                // reading the binding again because the view may be gone by then.
                delay(50)
                withContext(Dispatchers.Main) {
                    (getBinding()?.faqRecycler?.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(
                        state
                    )
                }
            }
        }
    }

    protected fun getBinding() = binding

    override fun onStop() {
        super.onStop()
        // Passes the layout manager's saved state to restoreState, and the next onStart reads it
        // back through saveState; null is passed when there is no view or the layout manager is
        // not linear.
        getFaqViewModel().restoreState((binding?.faqRecycler?.layoutManager as? LinearLayoutManager)?.onSaveInstanceState())
        getFaqViewModel().refresh()
        // Detaching the adapter here pairs with creating a new one in onStart.
        binding?.faqRecycler?.adapter = null
    }

    /**
     * Every lifecycle step gets its view model through this method, so an override applies to all
     * of them.
     */
    protected open fun getFaqViewModel(): BettingViewModel = BettingViewModelFactory.get(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getFaqViewModel().release()
    }
}
