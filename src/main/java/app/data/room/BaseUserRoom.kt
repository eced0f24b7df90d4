/*
 * Implements UserAccess by forwarding each call to a BonusDao resolved from Koin. The lookup and
 * the store call both run on the IO dispatcher, so suspending callers don't block their own
 * thread.
 */
package app.data.room

import app.bonus.BonusDao
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseUserRoom : UserAccess {
    override suspend fun updateAccess(s: String?) {
        withContext(Dispatchers.IO)
        {
            // Passes the given value straight to deleteByKey, and resetAccess passes null.
            userStore().deleteByKey(s)
        }
    }

    override suspend fun resetAccess() {
        withContext(Dispatchers.IO)
        {
            userStore().deleteByKey(null)
        }
    }

    override suspend fun fetchAccessToken(): String? {
        return withContext(Dispatchers.IO)
        {
            userStore().getSessionId()
        }
    }

    override suspend fun fetchDeviceId(): String? {
        return withContext(Dispatchers.IO)
        {
            userStore().getLastKey()
        }
    }

    /**
     * The DAO is looked up again on every call rather than cached, so Koin must already hold a
     * BonusDao definition before any method here runs.
     */
    protected fun userStore(): BonusDao {
        return KoinJavaComponent.get(BonusDao::class.java)
    }
}
