/*
 * Fills an express-bet row with the match start date, start time and odds, plus a status area that
 * shows either a final result or a countdown to the start. bind passes the start time, converted
 * to milliseconds, to applyStatus. applyStatus cancels any earlier timer and then either sets the
 * result label or starts a countdown. That timer calls back into the holder every second and
 * switches the row to the awaiting-result state when it ends.
 */
package app.predictions.holders

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.data.ForecastSource
import app.util.ViewUtils
import app.util2.formatDuration
import app.util2.formatEpochSeconds
import app.util2.secondsToMillis
import app.util2.setTextColorHex
import app.util2.setTextResource
import com.pelrorex.insider.R

class ExpressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds the countdown for the item currently bound, so that the next bind can cancel it before
     * recycled views show another item.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Each getter runs findViewById on every access and returns null when the layout lacks the id,
     * so every use goes through ?. and quietly skips a missing view.
     */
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
        rateExpressView?.text = match.odds ?: "-"
        // A null status becomes "unknown", the only value that can start a countdown. startTime is
        // in epoch seconds and is converted to milliseconds as the countdown target.
        applyStatus(match.status ?: "unknown", match.startTime.secondsToMillis())
    }

    private fun applyStatus(status: String, endTimeMs: Long) {
        // Cancelling first stops a timer from an earlier bind from writing into these views.
        countDownTimer?.cancel()
        countDownTimer = null
        statusView?.apply {
            // Any status other than the three listed, including "unknown", gets the grey awaiting
            // label.
            when (status) {
                "success" -> setTextColorHex("#29bf57").setText(R.string.passed)
                "fail" -> setTextColorHex("#A62921").setText(R.string.not_passed)
                "return" -> setTextColorHex("#29bf57").setText(R.string.return_status)
                else -> setTextColorHex("#3B3B3B").setText(R.string.awaiting)
            }
        }
        if (status == "unknown") {
            // Example: a start 90 s from now gives remain 90000, which hides the status label and
            // starts a countdown that ticks every 1000 ms. A start time already past gives remain
            // <= 0 and shows the awaiting-result text at once.
            val remain = endTimeMs - System.currentTimeMillis()
            if (remain > 0) {
                ViewUtils.hideViews(statusView)
                showTimer(true)
                stateInfoView?.setTextResource(R.string.check_rate)
                countDownTimer = ExpressCountdownTimer(remain, this).also { it.start() }
            } else {
                showAwaitingResult()
            }
        } else {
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

    private class ExpressCountdownTimer(
        millis: Long,
        private val holder: ExpressViewHolder
    ) : CountDownTimer(millis, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
            holder.showTimeLeft(millisUntilFinished)
        }

        /**
         * Reaching zero moves the row to the same awaiting-result state that a past start time
         * produces on bind.
         */
        override fun onFinish() {
            holder.showAwaitingResult()
            cancel()
        }
    }
}
