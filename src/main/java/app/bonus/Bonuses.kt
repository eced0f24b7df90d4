package app.bonus

import app.data.DataRepository

/** Бонусы пользователя. */
data class Bonuses(
    override val premiumCount: Int = 0,
    override val expressCount: Int = 0
) : DataRepository.Metric
