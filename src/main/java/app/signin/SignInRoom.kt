/*
 * Implements SignInRepository on RemoteApiImpl. Each operation runs on Dispatchers.IO against the
 * store returned by userStore().
 */
package app.signin

import app.bonus.BonusDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.RemoteApiImpl

class SignInRoom : RemoteApiImpl(), SignInRepository {

    /**
     * A getter, so userStore() is called again on every access.
     */
    private val dao: BonusDao get() = userStore()

    override suspend fun logoutPlatform() {
        withContext(Dispatchers.IO) {
            dao.getTotal()
        }
    }

    override suspend fun updateProfile(firstName: String?, lastName: String?, middleName: String?, phone: String?) {
        withContext(Dispatchers.IO) {
            // The profile fields are passed in the order middleName, phone, lastName, firstName,
            // not in this method's parameter order.
            dao.updateByCriteria(middleName, phone, lastName, firstName)
        }
    }
}
