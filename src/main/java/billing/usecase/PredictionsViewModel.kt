package billing.usecase

import app.usecase.BaseMetricsUseCase

/**
 * Reports the plan the user saved, after the identify prices are set up. Nothing is sent when no
 * plan was saved.
 */
class PredictionsViewModel : BaseMetricsUseCase() {

    fun sendPlan(plan: String?) {
        plan ?: return
        addEventDefault("plan", plan)
    }
}
