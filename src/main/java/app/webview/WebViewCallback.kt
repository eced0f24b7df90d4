/*
 * Receives the WebViewClient events that WebViewClientWrapper forwards: page finish, SSL and load
 * errors, and URL-loading decisions.
 */
package app.webview

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

interface WebViewCallback {
    fun pageFinished(view: WebView?, url: String?)
    /**
     * The handler is passed on unanswered, so the implementation chooses whether to proceed or
     * cancel.
     */
    fun sslError(view: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?)
    fun receivedError(view: WebView, request: WebResourceRequest, error: WebResourceError)
    /**
     * Return true to keep the WebView from loading the request itself.
     */
    fun shouldOverrideRequest(view: WebView, request: WebResourceRequest): Boolean
    fun shouldOverrideUrl(view: WebView, url: String): Boolean
}
