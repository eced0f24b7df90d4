/*
 * Passes the profile to l on the view model's profileData holder.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import model.Profile

internal suspend fun PayFragment.publishProfile(profile: Profile) {
    this.viewModel.profileData().l(profile)
}
