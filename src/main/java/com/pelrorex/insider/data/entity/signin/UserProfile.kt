/*
 * Holds a user's avatar, email, name and surname, any of which may be null, as the four properties
 * it overrides.
 */
package com.pelrorex.insider.data.entity.signin

import androidx.annotation.Keep

import app.data.DataRepository

@Keep
data class UserProfile(override val avatar: String?, override val email: String?, override val name: String?, override val surname: String?) : DataRepository.UserProfile2
