/*
 * Fills a match row that has a background image, showing the start date, start time, odds and a
 * status area that shows either a final result or a countdown to the start. bind loads the image
 * from the item's URL, passing R.drawable.bg_prediction alongside it, and then hands the start
 * time in milliseconds to applyStatus. applyStatus cancels any earlier timer and either sets the
 * result label or starts a per-second countdown. That countdown calls back into the holder and
 * ends in the awaiting-result state.
 */
package app.predictions.holders

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.data.ForecastSource
import app.util.ViewUtils
import app.util2.formatDuration
import app.util2.formatEpochSeconds
import app.util2.loadImage
import app.util2.secondsToMillis
import app.util2.setTextColorHex
import app.util2.setTextResource
import com.pelrorex.insider.R

class ImageMatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds the countdown for the item currently bound, so that rebinding a recycled row can
     * cancel it first.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Each getter looks up its view again on every access and returns null when the id is missing,
     * so every use goes through ?. and quietly skips an absent view.
     */
    private val matchImageView: AppCompatImageView?
        get() = itemView.findViewById(R.id.match_image)

    private val timeLeftView: TextView?
        get() = itemView.findViewById(R.id.time_left)

    private val timeLeftDividerView: View?
        get() = itemView.findViewById(R.id.time_left_div_state_info)

    private val statusView: TextView?
        get() = itemView.findViewById(R.id.status)

    private val stateInfoView: AppCompatTextView?
        get() = itemView.findViewById(R.id.state_info)

    private val matchDayView: TextView?
        get() = itemView.findViewById(R.id.match_day)

    private val matchTimeView: TextView?
        get() = itemView.findViewById(R.id.match_time)

    private val rateExpressView: TextView?
        get() = itemView.findViewById(R.id.rate_express_tv)

    fun bind(match: ForecastSource.MatchItem) {
        matchDayView?.text = match.startTime.formatEpochSeconds("dd.MM")
        matchTimeView?.text = match.startTime.formatEpochSeconds("HH:mm")
        matchImageView?.loadImage(match.imageBackground, R.drawable.bg_prediction)
        // A null odds value is shown as a dash.
        rateExpressView?.text = match.odds ?: "-"
        // A null status is treated as "unknown", which is the only value that can start a
        // countdown. The start time is converted from seconds to milliseconds.
        applyStatus(match.status ?: "unknown", match.startTime.secondsToMillis())
    }

    private fun applyStatus(status: String, endTimeMs: Long) {
        // Without this cancel, a timer from an item bound earlier would keep updating the views of
        // the new item.
        countDownTimer?.cancel()
        countDownTimer = null
        statusView?.apply {
            // Statuses other than the three listed fall through to the grey awaiting label, and
            // that includes "unknown".
            when (status) {
                "success" -> setTextColorHex("#29bf57").setText(R.string.passed)
                "fail" -> setTextColorHex("#A62921").setText(R.string.not_passed)
                "return" -> setTextColorHex("#29bf57").setText(R.string.return_status)
                else -> setTextColorHex("#3B3B3B").setText(R.string.awaiting)
            }
        }
        if (status == "unknown") {
            // Example: a start 30 s ahead gives remain 30000, which hides the result label and
            // starts a countdown. remain <= 0 means the start has passed, so the row goes straight
            // to awaiting-result.
            val remain = endTimeMs - System.currentTimeMillis()
            if (remain > 0) {
                ViewUtils.hideViews(statusView)
                showTimer(true)
                stateInfoView?.setTextResource(R.string.check_rate)
                countDownTimer = ImageCountdownTimer(remain, this).also { it.start() }
            } else {
                showAwaitingResult()
            }
        } else {
            // Every status other than "unknown" shows the result label and the read-prediction
            // text, and hides the countdown.
            ViewUtils.showViews(statusView)
            showTimer(false)
            stateInfoView?.setTextResource(R.string.read_prediction)
        }
    }

    private fun showTimeLeft(ms: Long) {
        timeLeftView?.text = ms.formatDuration()
    }

    private fun showAwaitingResult() {
        showTimer(false)
        ViewUtils.hideViews(statusView)
        stateInfoView?.setTextResource(R.string.awaiting_result)
    }

    private fun showTimer(visible: Boolean) {
        if (visible) {
            ViewUtils.showViews(timeLeftView, timeLeftDividerView)
        } else {
            ViewUtils.hideViews(timeLeftView, timeLeftDividerView)
        }
    }

    private class ImageCountdownTimer(
        millis: Long,
        private val holder: ImageMatchViewHolder
    ) : CountDownTimer(millis, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
            holder.showTimeLeft(millisUntilFinished)
        }

        /**
         * When the countdown reaches zero, the row switches to the same state as an unknown status
         * whose start has already passed.
         */
        override fun onFinish() {
            holder.showAwaitingResult()
            cancel()
        }
    }
}
