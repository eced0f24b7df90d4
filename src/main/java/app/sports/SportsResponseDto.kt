/*
 * Adapts a Settings object into a SportsResponse by copying its status code and mapping each
 * category to a SportsTeamItem.
 */
package app.sports

import app.data.ListSource
import app.model.SportsTeamItem
import settings.Settings

class SportsResponseDto(dto: Settings) : SportsResponse {

    override val statusCode: Int = dto.statusCode

    /**
     * Stays null when the settings have no categories, and an empty list maps to an empty list.
     */
    override val mapCategory: List<ListSource.SportsTeam>? =
        dto.mapCategory?.map { SportsTeamItem(id = it.id, name = it.name, logo = it.logo) }
}
