/*
 * Starts the Facebook SDK wrapper off the main thread at app creation. Auto-init is enabled before
 * initialize and automatic event logging after it. Any failure, including a missing Koin binding,
 * is only printed.
 */
package app.messaging

import android.app.Application
import app.analytics.FaceBookManager
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FaceBookUseCase {
    fun initOnCreateApp(application: Application) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val faceBookManager = KoinJavaComponent.get<FaceBookManager>(FaceBookManager::class.java)
                faceBookManager.setAutoInitEnabled(true)
                faceBookManager.initialize(application)
                faceBookManager.setAutoLogAppEventsEnabled(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
