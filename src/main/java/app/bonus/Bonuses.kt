/*
 * Holds the premium and express bonus counters, both zero by default, as a DataRepository.Metric.
 */
package app.bonus

import app.data.DataRepository

/** Бонусы пользователя. */
data class Bonuses(
    val premiumCount: Int = 0,
    val expressCount: Int = 0
) : DataRepository.Metric {
    override fun count(): Int = premiumCount

    /**
     * total() returns expressCount alone, not the sum of both counters.
     */
    override fun total(): Int = expressCount
}
