package sports.data

import app.model.SportEntity
import kotlinx.coroutines.flow.Flow

interface SportsDaoKinds {
    /**
     * SportsRepo passes each emitted list through o_2.O before exposing it.
     */
    fun getKindsFlow(): Flow<List<SportEntity>>
}
