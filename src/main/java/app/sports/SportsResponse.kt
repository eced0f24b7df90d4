/*
 * Result of a sports request: a status code and an optional list of sports teams.
 */
package app.sports

import app.data.ListSource

interface SportsResponse {
    val mapCategory: List<ListSource.SportsTeam>?
    val statusCode: Int
}
