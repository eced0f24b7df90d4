/*
 * Shows a purchase screen for the Diamond product, reading a VIP level and banner type from
 * navigation arguments. When the view is created, it loads the images and builds a title with a
 * bold prefix. It then fetches the product details off the main thread and puts the price on the
 * buy button, or shows a billing error if no details come back. Tapping the button starts a
 * purchase with the loaded details. A positive purchase event records a banner metric when the
 * banner type matches and reports activation. Three main view model values share one observer that
 * acts only on true while the level is above zero.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.Glide
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.usecase.MetricsUseCase.Companion.BannerType
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import com.pelrorex.insider.util.CustomTypefaceSpan
import ec.Analytics
import ec.BillingHelper
import eb.VipAccessFragmentBinding
import fc.setDebouncedClickListener
import gc.addRubleSign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pb.VipAccessFragmentArgs
import rb.PayViewModel

class VipAccessFragment : Fragment(R.layout.vip_access_fragment) {

    /**
     * Enabled from creation and removed in onDestroyView; the close button calls it directly, so
     * back and close both navigate up.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navController?.navigateUp()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: VipAccessFragmentBinding? = null
    private val getBinding: VipAccessFragmentBinding
        get() = binding!!

    private var navController: NavController? = null
    private val navArgs by navArgs<VipAccessFragmentArgs>()

    private val mainViewModel: MainViewModel by lazy {
        MainViewModel.createViewModelFromFragment(requireActivity())
    }

    private val diamondViewModel by lazy {
        PayViewModel.createViewModel(requireActivity())
    }

    /**
     * Copied from the navigation arguments in onViewCreated and 0 until then, which keeps the
     * observer from acting.
     */
    private var vipLevel = 0
    /**
     * Stays null until the price lookup succeeds; until then the buy button does nothing.
     */
    private var selectedSku: SkuDetails? = null
    private var bannerType: String? = null

    /**
     * Null and false values are ignored, and a level of 0 never triggers the grant. Because three
     * LiveData share this observer, handleVipGranted can run once for each of them that emits
     * true.
     */
    private val vipObserver = Observer<Boolean?> { isVip ->
        isVip ?: return@Observer
        if (isVip && vipLevel > 0) {
            diamondViewModel.handleVipGranted()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VipAccessFragmentBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    /**
     * The observers are removed by hand even though they are tied to viewLifecycleOwner. The
     * binding is cleared last so the destroyed views are not held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
        mainViewModel.loadingFlag.removeObserver(vipObserver)
        mainViewModel.newsVisible.removeObserver(vipObserver)
        mainViewModel.forecastVisible.removeObserver(vipObserver)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()

        vipLevel = navArgs.vipLevel
        bannerType = navArgs.bannerType

        Analytics.logEvent("diamond_screen_show")

        // Any image loading exception is swallowed so the title, price and click setup still run.
        try {
            Glide.with(this).load(diamondViewModel.image1).into(getBinding.image1)
            Glide.with(this).load(diamondViewModel.image2).into(getBinding.image2)
            Glide.with(this).load(diamondViewModel.image3).into(getBinding.image3)
            Glide.with(this).load(diamondViewModel.defaultImage).into(getBinding.defaultImage1)
            Glide.with(this).load(diamondViewModel.defaultImage).into(getBinding.defaultImage2)
            Glide.with(this).load(diamondViewModel.defaultImage).into(getBinding.defaultImage3)
            Glide.with(this).load(diamondViewModel.defaultImage).into(getBinding.defaultImage4)
        } catch (_: Exception) {
        }

        run {
            val strVipTitle = resources.getString(R.string.vip_plus_4)
            // The title resource's placeholder is filled with "Diamond" before styling.
            var vipTitle: CharSequence? = String.format(strVipTitle, "Diamond")
            try {
                // Bold font for the first 7 characters of the title
                vipTitle = SpannableStringBuilder.valueOf(vipTitle)?.apply {
                    // The span covers indexes 0 through 6. If the formatted title has fewer than 7
                    // characters, setSpan throws and the catch keeps the unstyled title.
                    setSpan(
                        CustomTypefaceSpan(
                            "arimo_bold",
                            ResourcesCompat.getFont(requireContext(), R.font.arimo_bold)
                        ),
                        0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            } catch (_: Exception) {
            }
            getBinding.title.text = vipTitle
        }

        val strDescription = resources.getString(R.string.get_vip_access_to_behind)

        // The lookup runs on IO and the result is applied on Main, where the binding and the error
        // display are touched.
        lifecycleScope.launch(Dispatchers.Main) {
            val diamondSku = withContext(Dispatchers.IO) {
                diamondViewModel.skuRepository.getSkuDetails(BillingHelper.diamondSkuId)
            }

            if (diamondSku == null) {
                diamondViewModel.billing.showError()
            } else {
                selectedSku = diamondSku
                val price = diamondSku.price
                getBinding.btn.text = String.format(strDescription, price.addRubleSign())
            }
        }

        // Collection happens only while the fragment is started, and false events are skipped.
        lifecycleScope.launchWhenStarted {
            diamondViewModel.billing.purchaseEvents.collect { event ->
                if (!event) return@collect
                val type = bannerType
                // A purchase metric is recorded only when the screen was opened from a banner
                // whose type equals the Vip value.
                if (type != null && type == BannerType.Vip.value) {
                    // The metric write runs in its own IO coroutine, so activation below does not
                    // wait for it.
                    lifecycleScope.launch(Dispatchers.IO) {
                        mainViewModel.metrics.addEventPurchaseByBanner(BannerType.Vip)
                    }
                }
                diamondViewModel.events.onVipActivated()
            }
        }

        getBinding.btnClose.setDebouncedClickListener {
            backPressedCallback.handleOnBackPressed()
        }

        getBinding.btn.setDebouncedClickListener {
            // Without loaded details the tap is silently ignored.
            selectedSku?.let { sku ->
                diamondViewModel.billing.launchPurchase(requireActivity(), sku)
            }
        }

        mainViewModel.loadingFlag.observe(viewLifecycleOwner, vipObserver)
        mainViewModel.newsVisible.observe(viewLifecycleOwner, vipObserver)
        mainViewModel.forecastVisible.observe(viewLifecycleOwner, vipObserver)
    }
}
