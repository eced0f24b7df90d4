/*
 * Fetches a Profile through the repository's regDateTimeLeft and returns it unchanged.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import model.Profile

internal suspend fun PayFragment.regDateTimeLeft(): Profile {
    return viewModel.repository().regDateTimeLeft()
}
