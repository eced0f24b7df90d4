/*
 * Produces a pseudo-random number from 35 to 49 that stays fixed for a whole local calendar day.
 */
package app.domain.follow

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.random.Random

class DailyRandomUtil {
    private fun todayRandom(): Int {
        val now = LocalDateTime.now()
        // The seed is local midnight read as a UTC epoch second, so every call on one date gives
        // the same value.
        val todaySeed = now.truncatedTo(truncUnit).toEpochSecond(ZoneOffset.UTC)
        val random = Random(todaySeed)
        return random.nextInt(35, 50)
    }

    val todayRandom: Int
        get() = todayRandom()

    companion object {
        private val truncUnit = ChronoUnit.DAYS
    }
}
