/*
 * Declares updates for previews, meetings and predictions plus markResultsViewed, all keyed by
 * match id and returning an Int.
 */
package app.prediction.dao

interface PredictionUpdater {
    /**
     * Of its 22 parameters only the four leading Ints and kind are non-null.
     */
    fun updatePreview(
        matchId: Int,
        sportId: Int,
        tournamentId: Int,
        teamId: Int,
        homeName: String?,
        awayName: String?,
        league: String?,
        kind: Int,
        title: String?,
        body: String?,
        odds: String?,
        result: String?,
        score1: Int?,
        score2: Int?,
        startTime: String?,
        endTime: String?,
        venue: String?,
        status: String?,
        rank: Int?,
        votes: Int?,
        points: Int?,
        flags: Int?
    ): Int

    fun updateMeeting(matchId: Int, kind: String?): Int

    fun markResultsViewed(matchId: Int): Int

    /**
     * Unlike updatePreview it has no kind; its 25 parameters add note, tag, comment and source and
     * move score1 and score2 after venue, so argument lists cannot be copied between the two.
     */
    fun updatePrediction(
        matchId: Int,
        sportId: Int,
        tournamentId: Int,
        teamId: Int,
        homeName: String?,
        awayName: String?,
        league: String?,
        title: String?,
        body: String?,
        odds: String?,
        result: String?,
        note: String?,
        startTime: String?,
        endTime: String?,
        venue: String?,
        score1: Int?,
        score2: Int?,
        status: String?,
        tag: String?,
        comment: String?,
        source: String?,
        rank: Int?,
        votes: Int?,
        points: Int?,
        flags: Int?
    ): Int
}
