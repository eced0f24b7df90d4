/*
 * Shows a remote page in a WebView, but only after a token has been fetched. onViewCreated reads
 * the navigation arguments, registers the back callback and starts a main-thread coroutine. When
 * the token is null the coroutine leaves the screen; otherwise it loads a URL built from the sku
 * and navType, with headers built from the token and page index. Each finished page is reported
 * with the navigation arguments. onDestroyView cancels the job and releases the WebView and the
 * back callback.
 */
package com.pelrorex.insider.ui.viewpage

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.tariff.ProductLinkProvider
import app.binding.FragmentViewPageBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navargs.CloudFragmentArgs

class ViewCloudFragment : Fragment(), WebViewController.WebViewCallbacks {
    private var binding: FragmentViewPageBinding? = null
    private var navType: Int = -1
    private lateinit var sku: String
    private var orientation: Int = 4

    private var pageIndex = -1
    private var startTime = 0L

    private var source: String? = null

    private var webClient: WebViewController? = WebViewController()

    /**
     * Kept so that onDestroyView can cancel the fetch, because the scope it runs in is not tied to
     * the view lifecycle.
     */
    private var tokenJob: Job? = null

    /**
     * Back always leaves this screen through navigateUp. The coroutine also calls it directly when
     * no token comes back.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * Each call builds a new provider, so fetching, URL building and each page report all use
     * separate instances.
     */
    private fun createRepository(): ProductLinkProvider {
        return ProductLinkProvider()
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ArgumentsProvider supplies this fragment's bundle. The first read of value turns it into
        // CloudFragmentArgs, and that read throws when the arguments are null.
        val navArgs = NavArgsLazy(CloudFragmentArgs::class, ArgumentsProvider(this))
        navType = navArgs.value.navType
        sku = navArgs.value.sku
        pageIndex = navArgs.value.pageIndex
        startTime = navArgs.value.startTime
        source = navArgs.value.source

        // Tied to viewLifecycleOwner, so the callback is active only while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )
        webClient?.attach(binding?.webView, this)
        // Dispatchers.Main keeps the later loadUrl and navigateUp calls on the UI thread.
        tokenJob = CoroutineScope(Dispatchers.Main).launch {
            val token = createRepository().fetchToken()
            // A null token loads nothing and leaves the screen.
            if (token == null) {
                backCallback.handleOnBackPressed()
            } else {
                // The second argument of loadUrl is the map of extra HTTP headers sent with the
                // request.
                binding?.webView?.loadUrl(
                    createRepository().buildUrl(sku, navType),
                    createRepository().buildParams(token, pageIndex)
                )
            }
        }
    }

    /**
     * Reports every finished URL with the page index, sku, start time and source taken from the
     * navigation arguments.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        val insightsApi = createRepository()
        insightsApi.trackUrl(url, pageIndex, sku, startTime, source)
    }

    override fun shouldOverrideRequest(view: WebView, request: WebResourceRequest): Boolean {
        return true
    }

    override fun shouldOverrideUrl(view: WebView, url: String?): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled first, so a token that arrives late cannot call loadUrl or navigateUp for a
        // view that is gone.
        tokenJob?.cancel()
        tokenJob = null
        webClient?.setListener(null)
        binding?.webView?.destroy()
        backCallback.remove()
        // Nulled last, so any later callback's binding?.webView resolves to null and does nothing.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Forwarded so the WebView pauses and resumes along with the fragment.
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
