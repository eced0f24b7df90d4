/*
 * Callbacks that live list rows use to report button, image and message taps.
 */
package app.livelist

import app.data.LivesSource.LiveMessage

interface LiveClickListener {
    fun onButtonClick(live: LiveMessage)
    fun onUrlClick(url: String?)
    fun onLiveClick(live: LiveMessage)
}
