/*
 * Streams the full list of live predictions as a flow.
 */
package app.live

import com.pelrorex.insider.data.entity.live.LivePrediction
import kotlinx.coroutines.flow.Flow

interface LivePredictionSource {
    fun observePredictions(): Flow<List<LivePrediction>>
}
