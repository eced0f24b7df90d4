package com.pelrorex.insider.ui.activities.prediction.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import ec.Analytics
import eb.BonusesLayoutBinding

class BonusesInfo: Fragment(R.layout.bonuses_layout){
    private val viewModel by lazy {
        // lazy delays requireActivity() until first use, which is after the fragment is attached.
        MainViewModel.createViewModelFromFragment(requireActivity())
    }

    private var _binding: BonusesLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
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
        viewModel.startCheckingUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTexts()
        // The emitted badge count is ignored; each change just redraws both texts from
        // MainViewModel. Tied to viewLifecycleOwner, so it stops with the view.
        viewModel.badgeCount.observe(viewLifecycleOwner) {
            updateTexts()
        }
        // Runs on every view creation, so returning from the back stack logs again.
        Analytics.logEvent("click_bonus")
    }

    fun updateTexts(){
        binding.statusText.text = MainViewModel.status.toString()
        binding.sortOrderText.text = MainViewModel.sortOrder.toString()
    }
}
