package com.pelrorex.insider.data.room.general.table

/**
 * The single row of account_table: the user's token, device id, profile and counts.
 */
data class AccountTable(
    val idUser: String,
    val token: String?,
    val deviceId: String?,
    val email: String?,
    val name: String?,
    val surname: String?,
    val avatar: String?,
    val userId: Int?,
    val status: Int?,
    val countLive: Int,
    val countPremium: Int,
    val countExpress: Int,
    val countVip: Int
)
