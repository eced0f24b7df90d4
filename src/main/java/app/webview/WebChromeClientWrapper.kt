/*
 * WebChromeClient that forwards each overridden event to a replaceable WebChromeCallback, so
 * chrome handling can be changed or cleared without installing a new client. With no callback set,
 * each event falls back to a fixed result. There is no video poster, console messages count as
 * handled, custom view calls do nothing, and the file chooser is declined.
 */
package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebChromeClientWrapper : WebChromeClient() {

    /**
     * Null until setCallback runs; passing null detaches the callback and restores the fallbacks.
     */
    private var callback: WebChromeCallback? = null

    fun setCallback(callback: WebChromeCallback?) {
        this.callback = callback
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        return callback?.getDefaultVideoPoster()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Without a callback, true reports the message as handled by the client.
        return callback?.logConsole(consoleMessage) ?: true
    }

    override fun onHideCustomView() {
        callback?.hideCustomView()
    }

    override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
        callback?.showCustomView(paramView, paramCustomViewCallback)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Without a callback, false reports the chooser as not handled, so filePathCallback is not
        // taken on.
        return callback?.showFileChooser(webView, filePathCallback, fileChooserParams) ?: false
    }

}
