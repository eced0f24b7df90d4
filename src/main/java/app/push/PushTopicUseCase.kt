/*
 * Forwards token updates and topic subscriptions to the PushService looked up in Koin on each
 * access.
 */
package app.push

import org.koin.java.KoinJavaComponent

class PushTopicUseCase {

    private val topicApi: PushService
        get() = KoinJavaComponent.get(PushService::class.java)

    /**
     * Only subscribeToTopic's result is returned.
     */
    suspend fun subscribeTopic(topic: String?, token: String?): Boolean {
        if (token != null) {
            topicApi.updateToken(token)
        }
        return topicApi.subscribeToTopic(topic)
    }

    suspend fun subscribe(token: String?): Boolean = topicApi.updateToken(token)
}
