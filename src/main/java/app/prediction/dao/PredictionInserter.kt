/*
 * Declares Long-returning inserts for favorites, previews, meetings, kinds and predictions;
 * PredictionRepository.addAllKinds calls insertKind once per non-null kind.
 */
package app.prediction.dao

interface PredictionInserter {
    fun insertFavorite(entity: Int): Long

    /**
     * The nullable Int parameters may be null. The String parameters may be null as well.
     */
    fun insertPreview(
        stage: Int,
        day: Int,
        road: Int,
        team_1: Int,
        team_2: String?,
        id: String?,
        category: String?,
        desc: Int,
        token: String?,
        wins: String?,
        status: String?,
        tags: String?,
        age: Int?,
        slug: Int?,
        todayTime: String?,
        authority: String?,
        accent: String?,
        rank: String?,
        pro: Int?,
        isSelected: Int?,
        warned: Int?,
        read: Int?
    ): Long

    fun insertMeeting(entity: Int, team: String?): Long

    /**
     * Match id comes first and the kind value second, as addAllKinds passes them.
     */
    fun insertKind(entity: Int, road: Int): Long

    /**
     * Of its 26 parameters only the first four and kind are non-null Ints; all others are
     * nullable.
     */
    fun insertPrediction(
        road: Int,
        team_1: Int,
        tournamentId: Int,
        teamId: Int,
        team_2: String?,
        desc: String?,
        token: String?,
        kind: Int,
        wins: String?,
        gold: String?,
        tags: String?,
        street: String?,
        id: String?,
        team_3: String?,
        category: String?,
        foul: String?,
        score1: Int?,
        score2: Int?,
        grid: String?,
        todayTime: String?,
        ads: String?,
        manga: String?,
        warned: Int?,
        docker: Int?,
        read: Int?,
        weight: Int?
    ): Long
}
