/*
 * Shows HTML produced off the main thread in a WebView, and makes the back button walk the
 * WebView's history before leaving the screen. onCreateView inflates the binding. onViewCreated
 * then uses that binding to set up the WebView, register the back callback, start the HTML load
 * and call sendShowBookScreen. UrlRouter's result decides whether the WebView handles each URL or
 * request it would load. onPageFinished re-enables the back callback that handleOnBackPressed may
 * have disabled.
 */
package com.pelrorex.insider.ui.viewpage

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.pelrorex.insider.R
import app.binding.FragmentViewPageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.bonus2.RatingUseCase
import app.usecase.UrlRouter
import java.lang.ref.WeakReference

/**
 * The layout passed to the constructor is not what gets inflated, because the overridden
 * onCreateView inflates the binding instead.
 */
class ViewPageFragment : Fragment(R.layout.fragment_view_page_layout),
    WebViewController.WebViewCallbacks {
    private var binding: FragmentViewPageBinding? = null
    private var navController: NavController? = null
    private var orientation: Int = 4

    /**
     * ViewModelFactory is the lazy initializer, so the MetricsUseCase is built on first access and
     * kept across view recreations.
     */
    private val viewModel by lazy(ViewModelFactory)
    private var webClient: WebViewController? = WebViewController()

    private fun setBackCallbackEnabled(isEnabled: Boolean) {
        backCallback.isEnabled = isEnabled
    }

    /**
     * Example: after a second page loads, the first back press calls goBack. The next press finds
     * no history, so it disables this callback and navigates up. While disabled, back presses pass
     * to other dispatcher callbacks until onPageFinished enables it again.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val webView = binding?.webView
            if (webView?.canGoBack() == true) {
                webView.goBack()
                setBackCallbackEnabled(true)
            } else {
                // Navigate up, if possible
                if (isEnabled) {
                    setBackCallbackEnabled(false)
                }
                navController?.navigateUp()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cached for the back callback; onDestroyView clears it.
        navController = findNavController()

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )

        // Required for onCreateOptionsMenu to be called; that method empties the menu.
        setHasOptionsMenu(true)

        // The binding is non-null here because onCreateView runs before onViewCreated.
        webClient?.attach(binding?.webView, this)
        binding?.webView?.apply {
            setBackgroundColor(Color.parseColor("#20003F"))
            setLayerType(View.LAYER_TYPE_NONE, Paint().apply {
                color = Color.parseColor("#20003F")
            })
            // Runs in the view lifecycle scope, so the load is cancelled if the view is destroyed
            // before the HTML arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                // The HTML is built on the IO dispatcher. withContext then returns to the main
                // thread, where the WebView has to be called.
                val html = withContext(Dispatchers.IO) {
                    RatingUseCase().ratingObject()
                }
                // A null result loads nothing, leaving only the background color.
                html?.let {
                    // Relative links in the HTML resolve against the base URL, and the null last
                    // argument leaves the history URL unset.
                    loadDataWithBaseURL(
                        "https://app.example/",
                        it,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null
                    )
                }
            }
        }

        // Called again each time the view is recreated.
        viewModel.sendShowBookScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items already placed in the menu, so this screen shows none.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentViewPageBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Under WebView rules, returning true stops the WebView loading the URL and false lets it
     * load.
     */
    override fun shouldOverrideRequest(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // requireContext throws if the fragment is detached. The router receives only a weak
        // reference to the context.
        return UrlRouter().route(url, WeakReference(requireContext()))
    }

    override fun shouldOverrideUrl(view: WebView, url: String?): Boolean {
        return UrlRouter().route(url, WeakReference(requireContext()))
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Re-enables back interception after each page, so history navigation works again after
        // the callback was disabled.
        setBackCallbackEnabled(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webClient?.setListener(null)
        binding?.webView?.destroy()
        backCallback.remove()
        // Both navController and binding are set again in the next onCreateView and onViewCreated.
        navController = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientation = newConfig.orientation
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
    }

    override fun getDefaultVideoPoster(): Bitmap? = super.getDefaultVideoPoster()
}
