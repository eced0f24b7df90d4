package com.pelrorex.insider.data.room.general.table

/**
 * The single row of account_table: the user's token, device id, profile, bonus counts and the
 * values of the active subscriptions.
 */
data class AccountTable(
    val idUser: String,
    val token: String?,
    val deviceId: String?,
    val email: String?,
    val name: String?,
    val surname: String?,
    val avatar: String?,
    val countPremium: Int,
    val countExpress: Int,
    val subsLive: Int,
    val subsPremium: Int,
    val subsExpress: Int,
    val subsVip: Int
)
