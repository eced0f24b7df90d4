/*
 * Copies a prediction's price type and formatted start time, plus the given title, onto the
 * fragment, then refreshes availability and redraws.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import com.pelrorex.insider.repo.room.table.predictions.PredictionsTable

import util.DateUtils

internal suspend fun PayFragment.applyPrediction(
    prediction: PredictionsTable,
    titleText: String,
) {
    priceType = prediction.priceType
    title = titleText
    startDate = DateUtils.format(prediction.startTime)
    // The fields are assigned first so that both refresh calls see the new prediction's values.
    updateAvailability()
    updateUi()
}
