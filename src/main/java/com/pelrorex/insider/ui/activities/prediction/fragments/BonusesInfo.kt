/*
 * Shows the user's premium and express bonus counts, read from BonusesUseCase, and redraws them
 * whenever the activity-scoped view model's bonuses LiveData changes. onViewCreated draws the
 * counts once, subscribes to updates and records a click through trackBonusClick. onResume calls
 * observerBonuses each time the fragment returns to the foreground. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainViewModel
import app.binding.BonusesLayoutBinding
import bonuses.BonusesUseCase

class BonusesInfo: Fragment(R.layout.bonuses_layout){
    /**
     * Built from the host activity on first use, so requireActivity runs only once the fragment is
     * attached.
     */
    private val viewModel by lazy {
        MainViewModel.getViewModelFrom(requireActivity())
    }

    private var _binding: BonusesLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BonusesLayoutBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.observerBonuses()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTexts()
        // The emitted value is ignored; each change just redraws both counts from
        // BonusesUseCase. Tied to viewLifecycleOwner, so it stops with the view.
        viewModel.getBonusesLive().observe(viewLifecycleOwner) {
            updateTexts()
        }
        // Runs on every view creation, including a return from the back stack.
        BonusesUseCase().trackBonusClick()
    }

    /**
     * Each count comes from its own new BonusesUseCase instance, and this needs a live view.
     */
    fun updateTexts(){
        binding.premCount.text = BonusesUseCase().getPremiumBonuses().toString()
        binding.expressCount.text = BonusesUseCase().getExpressBonuses().toString()
    }
}
