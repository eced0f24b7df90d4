package sports.data

import app.model.SportEntity
import kotlinx.coroutines.flow.Flow

interface SportsDaoKinds {
    /**
     * SportsRepo copies each emitted list before exposing it.
     */
    fun getKindsFlow(): Flow<List<SportEntity>>
}
