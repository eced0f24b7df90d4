package app.push

import app.di.ServiceLocator

class PushTopicUseCase {

    private val topicApi: PushService
        get() = ServiceLocator.get(PushService::class.java)

    /**
     * The token update runs first when given. Its result is ignored, and only the subscription
     * result is returned.
     */
    suspend fun subscribeTopic(topic: String?, token: String?): Boolean {
        if (token != null) {
            topicApi.updateToken(token)
        }
        return topicApi.subscribeToTopic(topic)
    }

    suspend fun subscribe(token: String?): Boolean = topicApi.updateToken(token)
}
