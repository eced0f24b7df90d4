/*
 * Checks on the IO dispatcher whether the mobile service is available, recording its state in
 * Sentry and in the analytics report along the way.
 */
package app.usecase

import android.content.Context
import org.koin.java.KoinJavaComponent
import app.services.MobileServiceClient
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MobileServicesUseCase {

    /**
     * Looked up from Koin on each access, so each call below resolves the client anew.
     */
    private val mobileService: MobileServiceClient
        get() = KoinJavaComponent.get(MobileServiceClient::class.java)

    suspend fun isPmsAvailable(context: Context): Boolean {
        var available = false
        withContext(Dispatchers.IO) {
            try {
                val state = mobileService.getServiceId(context)
                available = mobileService.isAvailable(state)
                val description = mobileService.getDescription(state)
                logState(state)
                MobileServicesReporter().reportState(state, available, description)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return available
    }

    private fun logState(state: Int) {
        try {
            Sentry.setExtra("StateMobileService", state.toString())
        } catch (ignored: Exception) {
        }
    }
}
