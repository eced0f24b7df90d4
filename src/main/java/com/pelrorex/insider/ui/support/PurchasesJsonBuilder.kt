package com.pelrorex.insider.ui.support

import org.json.JSONArray
import org.json.JSONObject

/**
 * Composes JSON document from two arrays (history and purchase) and `info` object.
 * Returns null if composing fails.
 */
internal class PurchasesJsonBuilder(
    private val history: String?,
    private val purchase: String?,
    private val chat: SupportChat
) {
    /**
     * PayPlay gives the purchases as comma-joined JSON objects, wrapped here into arrays; a string
     * that is not such a list makes the whole result null; null inputs just omit their
     * key.
     */
    suspend operator fun invoke(): String? = try {
        JSONObject().apply {
            history?.let { put("history", JSONArray("[$it]")) }
            purchase?.let { put("purchase", JSONArray("[$it]")) }
            put("info", chat.infoJson)
        }.toString()
    } catch (e: Exception) {
        null
    }
}
