/*
 * Lists saved predictions in a RecyclerView backed by a SavedPredictionsViewModel built from the
 * host activity, and navigates to a detail or bet screen when the user taps an item. onViewCreated
 * sets up the list, observes hasItems and registers this fragment as the view model's listener.
 * onStart starts loading when the view model has no job or only an inactive one. The adapter comes
 * from the view model and is attached on each hasItems emission. onDestroyView removes the
 * observers and drops the binding.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.insider.R
import com.pelrorex.insider.repo.room.table.predictions.PredictionsTable
import eb.SavedPredictionsLayoutBinding
import ec.SpaceItemDecoration
import ec.ViewVisibility
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ob.PredictionListener
import pb.PredictionDirections
import rb.SavedPredictionsViewModel

class FollowPredictionsFragment: Fragment(R.layout.saved_predictions_layout), PredictionListener{
    /**
     * Lazy, so requireActivity runs only after the fragment is attached.
     */
    private val savedViewModel by lazy {
        SavedPredictionsViewModel.create(requireActivity())
    }


    private var _binding: SavedPredictionsLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SavedPredictionsLayoutBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Any failure here is only logged, so _binding is still cleared below.
            savedViewModel.hasItems.removeObservers(viewLifecycleOwner)
        }
        catch (e: Exception){
            Log.e("FollowPredictionsF",e.message.toString())
        }
        _binding = null
    }

    override fun onPredictionClick(position: Int, item: PredictionsTable) {
        val type = item.type

        // Types 1 to 3 each map to their own destination carrying the item's id. Any other type,
        // for example 4, yields null, and no navigation happens.
        val direction = when(type){
            1 -> {
                PredictionDirections.actionToPredictionType1().apply { setPredictionId(item.id) }
            }
            2 -> {
                PredictionDirections.actionToPredictionType2().apply { setPredictionId(item.id) }
            }
            3 -> {
                PredictionDirections.actionToPredictionType3().apply { setPredictionId(item.id) }
            }
            else -> {
                null
            }
        }
        direction?.let {
            try {
                // Navigation failures are swallowed, so a tap that can't navigate does nothing.
                findNavController().navigate(direction)
            }
            catch (e:Exception){}
        }
    }

    /**
     * Retry and login taps have no effect on this screen.
     */
    override fun onRetryClick() {}

    override fun onLoginClick() {}

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            // Start loading when there is no job yet or the previous one is no longer active
            val job = savedViewModel.job
            if (job == null){
                savedViewModel.job = Job()
                savedViewModel.start()
            }
            else if (!job.isActive){
                // An inactive job is discarded and replaced by a new Job before start runs again.
                // An active job is left alone, so onStart doesn't restart loading while it is
                // still running.
                savedViewModel.job?.cancel()
                savedViewModel.job = null

                savedViewModel.job = Job()
                savedViewModel.start()
            }
        }

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is assigned again on every emission, so the list shows nothing until
        // hasItems first emits.
        savedViewModel.hasItems.observe(viewLifecycleOwner){hasItems->
            binding.placeholderLayout.visibility = if (hasItems) View.VISIBLE else View.GONE
            binding.recyclerView.adapter = savedViewModel.adapter
        }

        val layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        binding.recyclerView.layoutManager = layoutManager
        // Adds 15 sp of spacing, converted to pixels. Each new view gets exactly one decoration.
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(ViewVisibility.spToPx(15)))

        // Lets taps in the list reach onPredictionClick and onBetClick.
        savedViewModel.setListener(this)
    }

    override fun onBetClick(betText: String) {
        // The bet text is passed as a navigation argument, and failures are ignored as in
        // onPredictionClick.
        val direction = PredictionDirections.actionToBet()
        direction.setBetText(betText)
        try {
            findNavController().navigate(direction)
        }
        catch (e: Exception){}
    }

}
