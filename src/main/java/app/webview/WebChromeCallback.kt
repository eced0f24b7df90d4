/*
 * Receives the WebChromeClient events that WebChromeClientWrapper forwards: the video poster,
 * console messages, custom fullscreen views and file choosing.
 */
package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface WebChromeCallback {
    fun getDefaultVideoPoster(): Bitmap?
    fun logConsole(consoleMessage: ConsoleMessage): Boolean
    fun hideCustomView()
    fun showCustomView(view: View, customViewCallback: WebChromeClient.CustomViewCallback)
    /**
     * The returned value becomes onShowFileChooser's result; true means the implementation takes
     * on calling valueCallback.
     */
    fun showFileChooser(
        view: WebView?,
        valueCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean
}
