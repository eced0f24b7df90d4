/*
 * Fills a full match row with teams, flags, scores, odds, the forecast text, a background image
 * and a status line. That status line shows either a countdown to the start or a fixed label. bind
 * runs a fixed sequence of helpers. bindScores first resets goal and name views, and the team
 * binders then write the names. bindStatusTimer cancels any earlier timer before starting a new
 * one, and the private timer class writes the remaining time into the holder's status text every
 * second.
 */
package app.predictions.holders

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.data.ForecastSource
import app.util.ViewUtils
import app.util2.formatDuration
import app.util2.loadImage
import app.util2.secondsToMillis
import app.util2.setFormattedDate
import app.util2.setTextResource
import app.util2.setTextOrDefault
import app.util2.setTextWithAlpha
import com.pelrorex.insider.R

class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds the running countdown for the bound item, so that it can be cancelled when the row is
     * rebound.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Each getter runs findViewById on every access and returns null when the id is missing, so
     * callers use ?. to skip absent views.
     */
    private val teamName1View: TextView?
        get() = itemView.findViewById(R.id.team_name_1)

    private val teamName2View: TextView?
        get() = itemView.findViewById(R.id.team_name_2)

    private val team1GoalsView: TextView?
        get() = itemView.findViewById(R.id.team_1_goals)

    private val team2GoalsView: TextView?
        get() = itemView.findViewById(R.id.team_2_goals)

    private val forecastView: TextView?
        get() = itemView.findViewById(R.id.forecast_1)

    private val statusTextView: TextView?
        get() = itemView.findViewById(R.id.status_text)

    private val matchImageView: AppCompatImageView?
        get() = itemView.findViewById(R.id.match_image)

    private val flag1View: AppCompatImageView?
        get() = itemView.findViewById(R.id.flag_1)

    private val flag2View: AppCompatImageView?
        get() = itemView.findViewById(R.id.flag_2)

    private val coefficientView: TextView?
        get() = itemView.findViewById(R.id.coefficient_1)

    private val matchDayView: TextView?
        get() = itemView.findViewById(R.id.match_day)

    private val matchTimeView: TextView?
        get() = itemView.findViewById(R.id.match_time)

    fun bind(match: ForecastSource.MatchItem) {
        matchDayView?.setFormattedDate(match.startTime, "dd.MM")
        matchTimeView?.setFormattedDate(match.startTime, "HH:mm")
        // bindScores clears both team-name views, so it must run before bindTeamHome and
        // bindTeamGuest write the names; moving it after them would leave the names blank.
        bindScores(match.scoreHome, match.scoreGuest, match.scoreHomeExtra, match.scoreGuestExtra)
        // A null status counts as "unknown". The start time in seconds is converted to
        // milliseconds as the countdown target.
        bindStatusTimer(match.status ?: "unknown", match.startTime.secondsToMillis())
        matchImageView?.loadImage(match.imageBackground, R.drawable.bg_prediction)
        bindOddsAndForecast(match.odds, match.forecast)
        bindTeamHome(match.teamHomeName, match.teamHomeFlag)
        bindTeamGuest(match.teamGuestName, match.teamGuestFlag)
    }

    private fun bindTeamHome(name: String?, flagUrl: String?) {
        teamName1View?.setTextOrDefault(name)
        flag1View?.loadImage(flagUrl)
    }

    private fun bindTeamGuest(name: String?, flagUrl: String?) {
        teamName2View?.setTextOrDefault(name)
        flag2View?.loadImage(flagUrl)
    }

    private fun bindOddsAndForecast(odds: String?, forecast: String?) {
        // Example: null or empty odds gives the odds label followed by ": -". A forecast
        // containing line breaks is shown on one line, with each break replaced by a space.
        val coefficientValue = if (odds.isNullOrEmpty()) "-" else odds
        coefficientView?.setTextOrDefault("${getOddsLabel()}: $coefficientValue")
        val forecastValue = if (forecast.isNullOrEmpty()) "" else forecast.replace("\n", " ")
        forecastView?.setTextOrDefault(forecastValue)
    }

    // Resets goals and team names, then dims the side with the lower score.
    private fun bindScores(
        scoreHome: Int?,
        scoreGuest: Int?,
        scoreHomeExtra: Int?,
        scoreGuestExtra: Int?
    ) {
        // Each view is reset to empty text and full alpha so that dimming from an earlier item
        // does not carry over. The returned views are used for the writes below.
        val team1GoalsText = team1GoalsView.setTextWithAlpha("", 1f)
        val team2GoalsText = team2GoalsView.setTextWithAlpha("", 1f)
        val team1NameText = teamName1View.setTextWithAlpha("", 1f)
        val team2NameText = teamName2View.setTextWithAlpha("", 1f)

        if (scoreHome != null && scoreGuest != null) {
            // When both extra scores are present they decide which side is dimmed, and the goals
            // read like "2(4)". Example: 2(4) against 2(3) dims the guest name and goals to 0.7.
            // Equal values dim neither side.
            if (scoreHomeExtra != null && scoreGuestExtra != null) {
                team1GoalsText?.setTextOrDefault("$scoreHome($scoreHomeExtra)")
                team2GoalsText?.setTextOrDefault("$scoreGuest($scoreGuestExtra)")
                when {
                    scoreHomeExtra > scoreGuestExtra -> {
                        ViewUtils.setViewsAlpha(0.7f, team2NameText, team2GoalsText)
                    }

                    scoreHomeExtra < scoreGuestExtra -> {
                        ViewUtils.setViewsAlpha(0.7f, team1NameText, team1GoalsText)
                    }
                }
            } else {
                // If either extra score is null, the plain scores decide the dimming. If either
                // main score is null, the goal views stay empty and nothing is dimmed.
                team1GoalsText?.setTextOrDefault(scoreHome.toString())
                team2GoalsText?.setTextOrDefault(scoreGuest.toString())
                when {
                    scoreHome > scoreGuest -> {
                        ViewUtils.setViewsAlpha(0.7f, team2NameText, team2GoalsText)
                    }

                    scoreHome < scoreGuest -> {
                        ViewUtils.setViewsAlpha(0.7f, team1NameText, team1GoalsText)
                    }
                }
            }
        }
    }

    private fun bindStatusTimer(status: String, endTimeMs: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        // An unknown status with a future start counts down in the status text, and one with a
        // past start shows the awaiting label. Any other status shows the match-completed label.
        if (status == "unknown") {
            val remain = endTimeMs - System.currentTimeMillis()
            if (remain > 0) {
                ViewUtils.showViews(statusTextView)
                countDownTimer = MatchCountdownTimer(remain, this).also { it.start() }
            } else {
                ViewUtils.showViews(statusTextView)
                statusTextView?.setTextResource(R.string.awaiting)
            }
        } else {
            ViewUtils.showViews(statusTextView)
            statusTextView?.setTextResource(R.string.match_completed)
        }
    }

    /**
     * Reads the odds label from resources on every call, so it follows the current locale.
     */
    private fun getOddsLabel(): String = itemView.resources.getString(R.string.odds)

    private class MatchCountdownTimer(
        millis: Long,
        private val holder: MatchViewHolder
    ) : CountDownTimer(millis, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
            // Each tick, once per second, replaces the status text with the formatted remaining
            // time.
            holder.statusTextView?.setTextOrDefault(millisUntilFinished.formatDuration())
        }

        override fun onFinish() {
            // Ending the countdown leaves the row in the same state as an unknown status whose
            // start has already passed.
            ViewUtils.showViews(holder.statusTextView)
            holder.statusTextView?.setTextResource(R.string.awaiting)
            cancel()
        }
    }
}
