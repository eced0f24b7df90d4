/*
 * Shows a two-plan subscription paywall, loads the details of both billing SKUs off the main
 * thread, and starts a purchase for the plan the user picks. Selection is held in weekSelected,
 * which is shared by the panel handlers, the restyling methods and purchaseSelected. A panel tap
 * reads the flag before changing it, so a tap on the plan that is already chosen buys it. The SKU
 * fields stay null until the loading coroutine fills them, and purchase taps do nothing until
 * then. A collector on the billing state flow shows loading, navigates up and reports completion
 * whenever it receives true.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.Glide
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import com.pelrorex.insider.util.CustomTypefaceSpan
import eb.SubLiveFragmentBinding
import ec.Analytics
import ec.BillingManager
import ec.ViewVisibility
import fc.debounce
import gc.PriceFormatter
import gc.fadeIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rb.PayViewModel

class LivePayFragment : Fragment(R.layout.sub_live_fragment) {
    /**
     * Non-null only between onCreateView and onDestroyView. UI code reaches it through safe calls,
     * so coroutine results that arrive after the view is destroyed are dropped.
     */
    private var binding: SubLiveFragmentBinding? = null

    /**
     * Assigned in onViewCreated. Before that, navigateUp through the safe call does nothing.
     */
    var navController: NavController? = null
        private set

    /**
     * Because the delegate is lazy, requireActivity runs on first use, which must come after the
     * fragment is attached or it throws.
     */
    private val viewModel: MainViewModel by lazy { MainViewModel.createViewModelFromFragment(requireActivity()) }
    private val paymentViewModel: PayViewModel by lazy { PayViewModel.create(requireActivity()) }

    /**
     * False means the month plan is selected. bindClickListeners resets it to false, which matches
     * the initial panel styling.
     */
    private var weekSelected = false
    /**
     * Stays null until a load result is stored. It also stays null if the load fails.
     */
    private var monthSku: SkuDetails? = null
    private var weekSku: SkuDetails? = null

    // Tapping the option that is already selected starts the purchase
    private fun selectMonth() {
        // With the default false, the first month tap launches the month purchase at once. A first
        // week tap only switches the selection, and a second week tap buys.
        if (!weekSelected) purchaseSelected()
        weekSelected = false
        updateMonthPanels()
    }

    private fun selectWeek() {
        if (weekSelected) purchaseSelected()
        weekSelected = true
        updateWeekPanels()
    }

    /**
     * Shows the month radio and the month description. The description is filled from the SKU
     * price and period plus the literal argument 3 of sale_description_.
     */
    private fun updateMonthPanels() {
        binding?.apply {
            ViewVisibility.show(monthRadio)
            ViewVisibility.hide(weekRadio)

            weekPanel.background =
                ContextCompat.getDrawable(requireContext(), paymentViewModel.selectedPanelBackground(true))
            monthDescription.visibility = View.VISIBLE
            // If no SKU is loaded yet, the description keeps whatever text it had before.
            monthSku?.let {
                monthDescription.text = requireContext().getString(
                    R.string.sale_description_,
                    it.price,
                    it.subscriptionPeriod,
                    3
                )
            }
            monthPanel.background =
                ContextCompat.getDrawable(requireContext(), paymentViewModel.panelBackground(true))
        }
    }

    /**
     * Shows the week radio and hides the month description.
     */
    private fun updateWeekPanels() {
        binding?.apply {
            ViewVisibility.show(weekRadio)
            ViewVisibility.hide(monthRadio)

            weekPanel.background =
                ContextCompat.getDrawable(requireContext(), paymentViewModel.panelBackground(true))
            monthDescription.visibility = View.GONE
            monthPanel.background =
                ContextCompat.getDrawable(requireContext(), paymentViewModel.selectedPanelBackground(true))
        }
    }

    /**
     * Passes the SKU that matches weekSelected to billingManager. Nothing happens if that SKU has
     * not loaded.
     */
    private fun purchaseSelected() {
        if (weekSelected) {
            weekSku?.let { paymentViewModel.billingManager.launchPurchase(requireActivity(), it) }
        } else {
            monthSku?.let { paymentViewModel.billingManager.launchPurchase(requireActivity(), it) }
        }
    }

    /**
     * Existing listeners are cleared before debounce attaches new ones, so calling this again does
     * not stack handlers.
     */
    private fun bindClickListeners() {
        weekSelected = false
        binding?.apply {
            monthPanel.setOnClickListener(null)
            weekPanel.setOnClickListener(null)
            monthPanel.debounce { selectMonth() }
            weekPanel.debounce { selectWeek() }
            buyButton.setOnClickListener(null)
            buyButton.debounce { purchaseSelected() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubLiveFragmentBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line before.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback.remove()
        // Drops the view references so the destroyed hierarchy is not kept alive while the
        // fragment stays on the back stack.
        binding = null
    }

    /**
     * Shared by the close area and the purchase-success collector. Both call handleOnBackPressed
     * directly to navigate up.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navController?.navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on every view creation, including a return from the back stack.
        Analytics.logEvent("live_pay_screen_show")

        navController = findNavController()
        // Any exception from image loading is swallowed so that the styling below still runs.
        try {
            binding?.apply {
                Glide.with(this@LivePayFragment).load(paymentViewModel.heroImageUrl).into(heroImage)
                Glide.with(this@LivePayFragment).load(paymentViewModel.bannerImageUrl).into(bannerImage)
                // The same thumbnailUrl is loaded into all five thumbnail views.
                Glide.with(this@LivePayFragment).load(paymentViewModel.thumbnailUrl).into(binding!!.thumbnail1)
                Glide.with(this@LivePayFragment).load(paymentViewModel.thumbnailUrl).into(binding!!.thumbnail2)
                Glide.with(this@LivePayFragment).load(paymentViewModel.thumbnailUrl).into(binding!!.thumbnail3)
                Glide.with(this@LivePayFragment).load(paymentViewModel.thumbnailUrl).into(binding!!.thumbnail4)
                Glide.with(this@LivePayFragment).load(paymentViewModel.thumbnailUrl).into(binding!!.thumbnail5)
            }

        } catch (_: Exception) {
        }
        binding?.apply {

            monthRadio.setImageResource(paymentViewModel.radioIcon(true))
            weekRadio.setImageResource(paymentViewModel.radioIcon(true))
            checkIcon.setImageResource(paymentViewModel.checkIcon(true))
            monthPanel.background = ContextCompat.getDrawable(requireContext(), paymentViewModel.panelBackground(true))
            weekPanel.background = ContextCompat.getDrawable(requireContext(), paymentViewModel.selectedPanelBackground(true))
        }

        // Looked up by id instead of through the binding. If no view has that id, the apply block
        // is skipped.
        requireView().findViewById<AppCompatButton>(R.id.btn)?.apply {
            background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_premium)
        }

        try {
            binding?.apply {
                val titleTextView = titleView
                val builder = SpannableStringBuilder.valueOf(titleTextView.text)
                val typefaceSpan = CustomTypefaceSpan(
                    "arimo_bold",
                    ResourcesCompat.getFont(requireContext(), R.font.arimo_bold)
                )
                // Only the first occurrence is styled. The end offset of start + 4 covers the four
                // characters, so for "Go Live" start is 3 and end is 7. If "Live" is absent, the
                // text is reassigned unchanged.
                val start = builder.indexOf("Live")
                if (start >= 0) {
                    val end = start + 4
                    builder.setSpan(typefaceSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                titleTextView.text = builder
            }

        } catch (_: Exception) {
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // The two loads run one after another on IO, and the code after each withContext
            // resumes on Main, where the views are updated.
            val weekSkuDetails = withContext(Dispatchers.IO) {
                paymentViewModel.skuRepository.loadSku(BillingManager.weekSkuId())
            }

            val monthSkuDetails = withContext(Dispatchers.IO) {
                paymentViewModel.skuRepository.loadSku(BillingManager.monthSkuId())
            }

            // One failed load is enough to report failure. The SKU that did load is still
            // displayed.
            if (weekSkuDetails == null || monthSkuDetails == null) {
                paymentViewModel.billingManager.onLoadFailed()
            }

            weekSkuDetails?.let { skuDetails ->
                monthSku = skuDetails
                binding?.apply {
                    monthPrice.apply {
                        text = PriceFormatter.format(skuDetails.price)
                        fadeIn(1)
                    }
                    // Written only while the month plan is selected, because the description is
                    // hidden otherwise. Later, updateMonthPanels rewrites it from monthSku.
                    if (!weekSelected) {
                        monthDescription.text = getString(
                            R.string.sale_description_,
                            skuDetails.price,
                            skuDetails.subscriptionPeriod,
                            3
                        )
                    }
                }
            }

            monthSkuDetails?.let { skuDetails ->
                weekSku = skuDetails
                binding?.apply {
                    weekPrice.apply {
                        text = PriceFormatter.format(skuDetails.price)
                        fadeIn(1)
                    }
                }
            }
        }

        // Collection is suspended while the lifecycle is below STARTED. It reacts to each true
        // emission, and false values are ignored.
        lifecycleScope.launchWhenStarted {
            paymentViewModel.billingManager.stateFlow.collect {
                if (it) {
                    (viewModel.activityView).setLoading(true)
                    backCallback.handleOnBackPressed()
                    paymentViewModel.purchaseHandler.onPurchaseCompleted()
                }
            }
        }
        // Closing goes through the same handler as the purchase-success path.
        binding?.closeArea?.debounce {
            backCallback.handleOnBackPressed()
        }

        // Runs last so the listeners and the weekSelected reset come after the initial panel
        // styling above.
        bindClickListeners()
    }
}
