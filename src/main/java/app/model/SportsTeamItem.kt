package app.model

import app.data.ListSource

/**
 * One kind of sport from GET v10/sports.
 */
data class SportsTeamItem(
    override val id: Int,
    override val name: String?,
    override val logo: String?
) : ListSource.SportsTeam
