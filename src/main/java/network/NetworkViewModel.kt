package network

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.diagnostics.PingUseCase
import app.diagnostics.PingUseCase.PingConfig.ConnectionState
import app.diagnostics.SupportSender
import app.util.NetworkStateLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * View model of the no-connection screen: pings Google and the server, follows the device's
 * network state for the reload button and sends the failure report to support.
 */
class NetworkViewModel : ViewModel() {
    companion object Factory {
        fun create(activity: AppCompatActivity) =
            ViewModelProvider(activity).get(NetworkViewModel::class.java)
    }

    private val pingUseCase by lazy { PingUseCase() }
    private val supportSender by lazy { SupportSender() }

    private val pingLabel: MutableLiveData<String> = MutableLiveData()
    private val reload: MutableLiveData<Boolean> = MutableLiveData()
    private var network: NetworkStateLiveData? = null

    private var pingJob: Job? = null
    private var monitorJob: Job? = null

    fun pingText(): LiveData<String> = pingLabel

    fun reloadEnabled(): LiveData<Boolean> = reload

    /**
     * Null until bindActivity has run.
     */
    fun status(): LiveData<Boolean>? = network

    fun bindActivity(activity: Activity) {
        if (network == null) network = NetworkStateLiveData(activity.applicationContext)
    }

    /**
     * Every 3 s the reload button follows the last known network state; while none is known
     * nothing is posted and the button keeps its state.
     */
    fun startMonitoring() {
        if (monitorJob?.isActive == true) return
        monitorJob = viewModelScope.launch {
            while (isActive) {
                network?.value?.let { reload.value = it }
                delay(3000)
            }
        }
    }

    fun stopMonitoring() {
        monitorJob?.cancel()
        monitorJob = null
    }

    /**
     * Google unreachable means no connection; otherwise the server is asked.
     */
    fun pingGoogle() {
        if (pingJob?.isActive == true) return
        pingJob = viewModelScope.launch {
            pingLabel.value = pingUseCase.describe(ConnectionState.PROCESS)
            val state = when {
                !pingUseCase.pingGoogle() -> ConnectionState.OFF_LINE
                pingUseCase.pingServer() -> ConnectionState.SERVER_ON
                else -> ConnectionState.SERVER_OFF
            }
            pingLabel.value = pingUseCase.describe(state)
        }
    }

    fun openSupport(activity: Activity, intent: Intent) {
        supportSender.sendFromIntent(activity, intent)
    }

    override fun onCleared() {
        network?.release()
        network = null
        super.onCleared()
    }
}
