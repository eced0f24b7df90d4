package app.live.push

import android.content.Intent

class LivePushIntentChecker {
    /**
     * No live push carries a prediction to open in this version, so no intent matches (as
     * BonusUserCheck.isBonusIntent).
     */
    fun isPredictionIntent(intent: Intent?): Boolean = false
}
