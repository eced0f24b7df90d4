/*
 * Click listener that ignores clicks arriving within intervalMillis of the last accepted click and
 * forwards only the remaining clicks to onSafeCLick.
 */
package app.webview

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val intervalMillis: Long = 1000L, // 1 секунда по умолчанию
    private val onSafeCLick: (View?) -> Unit
) : View.OnClickListener {
    /**
     * Starts at 0, so the first click passes once the time since boot is at least the interval.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View?) {
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) {
            return // повторное нажатие — игнорируем
        }
        // Updated only for accepted clicks. With 1000 ms, taps at t, t+400 and t+1100 accept t and
        // t+1100.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(view)
    }
}
