/*
 * Shows the user's followed predictions in a RecyclerView and opens a detail or FAQ search screen
 * when an item is tapped. The list, empty flag, paging decoration and saved scroll state all live
 * in an activity-scoped FollowViewModel. onStart starts previews, attaches the decoration and
 * adapter, restores the scroll position and subscribes to the data. onStop undoes those steps and
 * stores the scroll position back in the view model. The adapter forwards taps to this fragment
 * only between onResume and onPause.
 */
package com.pelrorex.insider.ui.strip

import ui.prediction.adapters.PredictionTableAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callbacks.PageCallback
import com.pelrorex.insider.R
import app.binding.FollowPredictionsLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.ForecastSource.MatchItem
import app.navigation.directions.ActionToFaqSearch
import app.navigation.directions.Directions

class FollowPredictionsFragment : Fragment(R.layout.follow_predictions_layout), PageCallback {

    /**
     * Created once per fragment instance, so it outlives view recreation; onStop detaches it from
     * the recycler so it does not keep the old view.
     */
    private val adapter = PredictionTableAdapter()
    private var binding: FollowPredictionsLayoutBinding? = null

    /**
     * findNavController or navigate can throw, for example when the destination is not reachable
     * from the current one, so failures are logged instead of crashing on a tap.
     */
    override fun deliverText(betText: String) {
        val action = ActionToFaqSearch().apply { setSearchBet(betText) }
        try {
            findNavController().navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun followViewModel() = FollowViewModel.obtain(requireActivity())
    /**
     * A null value counts as not empty, so the empty label shows only for an explicit true.
     */
    private val emptyObserver = Observer<Boolean> { empty ->
        binding?.emptySelection?.isVisible = empty == true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FollowPredictionsLayoutBinding.inflate(inflater, container, false)
        // binding was assigned on the previous line, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // With the listener cleared, onPage and deliverText are not called while the fragment is
        // paused.
        adapter.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        adapter.setListener(this)
    }

    override fun onStart() {
        super.onStart()
        followViewModel().startPreviews()
        // The decoration belongs to the view model, and onStop removes it, so repeated starts do
        // not stack copies.
        binding?.followPredictionsRecycler?.addItemDecoration(followViewModel().paging)
        binding?.followPredictionsRecycler?.adapter = adapter

        val state = followViewModel().savedState
        // Restore the saved scroll position shortly after the adapter is attached.
        lifecycleScope.launch(Dispatchers.Default) {
            // The coroutine uses the fragment lifecycle rather than the view lifecycle, so binding
            // is read again on the main thread, and the null-safe chain does nothing if the view
            // is gone by then.
            delay(50)
            withContext(Dispatchers.Main) {
                (binding?.followPredictionsRecycler?.layoutManager as? LinearLayoutManager)
                        ?.onRestoreInstanceState(state)
            }
        }

        // Both observers are also removed in onStop, so they stay active only between onStart and
        // onStop, not until the view is destroyed.
        followViewModel().followsData.observe(viewLifecycleOwner, followsObserver)
        followViewModel().emptyFlagData.observe(viewLifecycleOwner, emptyObserver)
    }

    override fun onPage(position: Int, item: MatchItem) {
        // Item type picks the screen: 1 prediction, 2 premium, 3 express, and anything else is
        // ignored. For example, type 2 with id 7 opens the premium screen for id 7.
        val action = when (item.type) {
            1 -> Directions
                    .prediction().setId(item.id)
            2 -> Directions
                    .premium().setId(item.id)
            3 -> Directions
                    .express().setId(item.id)
            else -> null
        }
        action?.let {
            try {
                findNavController().navigate(action)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        followViewModel().stopPreviews()
        followViewModel().followsData.removeObserver(followsObserver)
        followViewModel().emptyFlagData.removeObserver(emptyObserver)
        // The scroll state is captured before the adapter is cleared, so it reflects the list as
        // the user left it.
        followViewModel().savedState = (binding?.followPredictionsRecycler?.layoutManager
                as? LinearLayoutManager)?.onSaveInstanceState()
        binding?.followPredictionsRecycler?.removeItemDecoration(followViewModel().paging)
        binding?.followPredictionsRecycler?.adapter = null
    }

    private val followsObserver = Observer<List<Any>?> { items ->
        if (items == null) return@Observer

        lifecycleScope.launch { adapter.refreshAdapterByFollow(items) }
    }
}
