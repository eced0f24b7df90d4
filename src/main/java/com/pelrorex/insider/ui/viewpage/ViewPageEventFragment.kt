/*
 * onViewCreated wires the close button and the WebViewController. A coroutine then reads the
 * stored HTML on IO, loads it, acknowledges the announcement and reports the display only when
 * HTML was found. Link taps go through the controller callbacks to UrlRouter. The WebView follows
 * the fragment's pause and resume, and onDestroyView drops the listener before destroying the
 * view.
 */
package com.pelrorex.insider.ui.viewpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pelrorex.insider.R
import app.binding.FragmentViewPageEventBinding
import announcement.AnnouncementMetricsUseCase
import announcement.AnnouncementUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usecase.UrlRouter
import java.lang.ref.WeakReference

/**
 * The announcement's page, opened by MainActivity's announcement badge. Shows the stored
 * announcement and marks it read, so the badge stops opening it. btnClose, like Back, leaves it.
 */
class ViewPageEventFragment : Fragment(R.layout.fragment_view_page_event_layout),
    WebViewController.WebViewCallbacks {
    /**
     * Valid between onCreateView and onDestroyView, and the coroutine and callbacks read it
     * null-safely.
     */
    private var binding: FragmentViewPageEventBinding? = null

    /**
     * Created with the fragment and attached again to each new WebView in onViewCreated.
     */
    private var webClient: WebViewController? = WebViewController()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentViewPageEventBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnClose?.setOnClickListener { findNavController().navigateUp() }

        webClient?.attach(binding?.webView, this)
        // lifecycleScope belongs to the fragment, not its view, so after onDestroyView the binding
        // may be null and the load is skipped.
        lifecycleScope.launch {
            val announcement = AnnouncementUseCase()
            // The text the announcement worker stored. A null text loads nothing.
            val html = withContext(Dispatchers.IO) { announcement.getAnnouncementText() }
            html?.let {
                // The base URL gives relative links in the HTML an origin, and no history URL is
                // passed.
                binding?.webView?.loadDataWithBaseURL(
                    "https://app.example/",
                    it,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )
            }
            // Acknowledged even when no text was stored.
            announcement.acknowledge()
            // Only an announcement the page shows counts as viewed.
            if (html != null) AnnouncementMetricsUseCase().trackAdDisplay(announcement.fetchStatusCode())
        }
    }

    override fun shouldOverrideRequest(view: WebView, request: WebResourceRequest): Boolean {
        // Returning true means UrlRouter handled the URL and the WebView does not load it.
        return UrlRouter().route(request.url.toString(), WeakReference(requireContext()))
    }

    override fun shouldOverrideUrl(view: WebView, url: String?): Boolean {
        return UrlRouter().route(url, WeakReference(requireContext()))
    }

    override fun onPageFinished(view: WebView?, url: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Same order as ViewPageFragment.
        webClient?.setListener(null)
        binding?.webView?.destroy()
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
}
