/*
 * Records a push-click event under the given name with the value "1".
 */
package app.live.push

import app.usecase.BaseMetricsUseCase

class LiveStatusMetricsUseCase : BaseMetricsUseCase() {
    fun addEventPushLiveClick(nameEvent: String) = addEventDefault(nameEvent, "1")
}
