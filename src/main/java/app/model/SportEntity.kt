package app.model

import app.data.ListSource

/**
 * A sports kind as kind_table stores it.
 */
data class SportEntity(
    override val id: Int,
    override val name: String?,
    override val logo: String?
) : ListSource.SportsTeam
