/*
 * Connects a WebView to a screen-level listener. attach installs a client wrapper and a chrome
 * client wrapper whose callbacks land on this controller, applies the settings, and stores the
 * listener. From then on page, request, custom-view and file-chooser events are forwarded to that
 * listener. With no listener the routing answers fall back to false, and SSL errors are cancelled
 * here whatever the listener does. addJsInterfaces and detach work as a pair over the same two
 * JavaScript names.
 */
package com.pelrorex.insider.ui.viewpage

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import app.webview.WebChromeCallback
import app.webview.WebChromeClientWrapper
import app.webview.WebViewCallback
import app.webview.WebViewClientWrapper
import com.pelrorex.insider.util.common.JavaScriptMainInterface

class WebViewController : WebViewCallback, WebChromeCallback {

    /**
     * Implemented by the host screen; video poster, custom view and file chooser have defaults, so
     * only request and URL overriding and page-finished must be written.
     */
    interface WebViewCallbacks {
        fun getDefaultVideoPoster(): Bitmap? = null
        fun onShowCustomView(view: View, callback: CustomViewCallback) {}
        fun onHideCustomView() {}

        fun shouldOverrideRequest(view: WebView, request: WebResourceRequest): Boolean
        fun shouldOverrideUrl(view: WebView, url: String?): Boolean

        fun onPageFinished(view: WebView?, url: String?)
        fun onShowFileChooser(view: WebView?, filePathCallback: ValueCallback<Array<Uri>>, params: FileChooserParams?): Boolean {
            return false
        }
    }

    /**
     * Null until attach or setListener runs; every forwarding method checks it, so events that
     * arrive earlier are dropped or answered with defaults.
     */
    private var listener: WebViewCallbacks? = null

    /**
     * Built once on first use and then reused, so several WebViews attached to one controller
     * share one client that routes into the same listener.
     */
    private val webClient by lazy {
        WebViewClientWrapper().apply {
            setCallback(this@WebViewController)
        }
    }

    private val chromeClient by lazy {
        WebChromeClientWrapper().apply {
            setCallback(this@WebViewController)
        }
    }

    /**
     * Null settings are ignored; otherwise scripts, storage, and file and content access are
     * enabled, and wide viewport with overview mode makes wide pages start zoomed out to fit.
     */
    private fun applySettings(settings: WebSettings?) {
        settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setDisplayZoomControls(true)
            databaseEnabled = true
            useWideViewPort = true
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            loadWithOverviewMode = true // Обеспечиваем виртуальный вид Viewport'а
        }
    }

    override fun getDefaultVideoPoster(): Bitmap? = listener?.getDefaultVideoPoster()

    // Come from web page to open the system user interface with the specific media: fullscreen
    override fun showCustomView(view: View, callback: CustomViewCallback) {
        listener?.onShowCustomView(view, callback)
    }

    /**
     * Returning true marks each console message as handled.
     */
    override fun logConsole(consoleMessage: ConsoleMessage): Boolean {
       return true
    }

    /**
     * false lets the WebView load the request itself, and that is also the answer when no listener
     * is set.
     */
    override fun shouldOverrideRequest(view: WebView, request: WebResourceRequest): Boolean {
        return listener?.shouldOverrideRequest(view, request) ?: false
    }

    override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        return listener?.shouldOverrideUrl(view, url) ?: false
    }

    override fun pageFinished(view: WebView?, url: String?) {
        listener?.onPageFinished(view, url)
    }

    // Calls when 'back' to the original view from the custom one.
    override fun hideCustomView() {
        listener?.onHideCustomView()
    }

    /**
     * Cancelling the handler stops the load instead of proceeding past the certificate problem.
     */
    override fun sslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel() // do not load pages with invalid certificates
    }

    override fun receivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {

    }

    /**
     * With no listener this returns false, meaning no chooser was shown for the page's file
     * request.
     */
    override fun showFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        params: FileChooserParams?
    ): Boolean {
        return listener?.onShowFileChooser(view, filePathCallback, params) ?: false
    }

    /**
     * The same object is exposed under two names, so page scripts may call either one; detach
     * removes exactly these two.
     */
    @SuppressLint("JavascriptInterface")
    fun addJsInterfaces(view: WebView?, interfaceJs: JavaScriptMainInterface) {
        view?.addJavascriptInterface(interfaceJs, "AndroidMainInterface")
        view?.addJavascriptInterface(interfaceJs, "AndroidMainFunctionV1")
    }

    /**
     * Clients and settings are applied before the listener is stored; a null view still stores the
     * callbacks.
     */
    fun attach(view: WebView?, callbacks: WebViewCallbacks?) {
        view?.webViewClient = webClient
        view?.webChromeClient = chromeClient
        applySettings(view?.settings)
        listener = callbacks
    }

    /**
     * Only the two JavaScript names are removed; the clients and the listener stay in place, so
     * events can still reach the listener.
     */
    fun detach(view: WebView?) {
        view?.removeJavascriptInterface("AndroidMainInterface")
        view?.removeJavascriptInterface("AndroidMainFunctionV1")
    }

    /**
     * Replaces or clears the listener without touching any WebView.
     */
    fun setListener(listener: WebViewCallbacks?) {
        this.listener = listener
    }
}
