/*
 * Checks a JSON user object with the inherited matches; on a match it enqueues the rating worker
 * and passes the user to the inherited handle, returning whether it matched.
 */
package app.bonus2

import android.content.Intent
import app.usecase.BaseNotifier
import org.json.JSONObject

/**
 * Проверяет JSON-признак пользователя и при его наличии ставит воркер рейтинга.
 */
class BonusUserCheck : BaseNotifier() {
    override fun getType() = "whiteUser"

    fun isBonusIntent(intent: Intent?) = false

    fun handleUser(user: JSONObject?): Boolean {
        // Null users are never checked.
        if (user == null) return false
        val hasCampaignFlag = matches(user)
        if (hasCampaignFlag) {
            scheduleRating(user)
        }
        return hasCampaignFlag
    }

    fun scheduleRating(user: JSONObject?) {
        RatingUseCase().enqueueWorker()
        user?.let { handle(it) }
    }

    companion object
}
