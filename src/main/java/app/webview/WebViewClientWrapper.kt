/*
 * WebViewClient that forwards page, error and URL-loading events to a replaceable WebViewCallback.
 * Page-finish and load-error events run WebViewClient's own handling first and then reach the
 * callback. SSL errors go only to the callback. With no callback set, both URL-loading overloads
 * return true, so the WebView does not load the URL itself.
 */
package app.webview

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewClientWrapper : WebViewClient() {

    /**
     * Null until setCallback runs; passing null brings back the fallback results.
     */
    private var callback: WebViewCallback? = null

    fun setCallback(callback: WebViewCallback?) {
        this.callback = callback
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        callback?.pageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        callback?.receivedError(view, request, error)
    }

    /**
     * super is not called, so the handler's proceed or cancel is left to the callback.
     */
    override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        callback?.sslError(view, sslErrorHandler, sslError)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return callback?.shouldOverrideRequest(view, request) ?: true
    }

    /**
     * String overload that the platform calls on older API levels; it has the same fallback to
     * true.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return callback?.shouldOverrideUrl(view, url) ?: true
    }

}
