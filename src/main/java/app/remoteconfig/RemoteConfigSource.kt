/*
 * Defines the remote-config contract. Callers load values with fetch or fetchLast, passing a
 * defaults map such as RemoteConfigDefaults.defaults, and then read typed values by key. logError
 * reports failures along with the calling function's name.
 */
package app.remoteconfig

public interface RemoteConfigSource {
    /**
     * fetch reads from the network, while fetchLast only activates values fetched earlier; both
     * register defaultMap first.
     */
    public suspend fun fetch(defaultMap: Map<String, Any>)
    public suspend fun fetchLast(defaultMap: Map<String, Any>)

    public fun getLong(param: String): Long
    public fun getDouble(param: String): Double
    public fun getString(param: String): String
    public fun getBoolean(param: String): Boolean


    /**
     * nameFun becomes the catch_fun tag on the reported event.
     */
    public fun logError(e: Throwable, nameFun: String)

    public object RemoteConfigDefaults {
        // Each value's type must match the getter used for it: for example, min_odds_express is a
        // Double read with getDouble, rc_roi_live is a Long read with getLong, and rc_sku_json is
        // a JSON string read with getString.
        public val defaults: Map<String, Any> = mapOf(
        "rc_version_deprecated" to 0L,
        "enable_support_chat" to false,
        "enable_expedited" to false,
        "enable_clear_data" to true,
        "enable_banner_vip" to false,
        "rc_roi_live" to 60L,
        "rc_live_passage" to 85L,
        "min_odds_express" to 5.0,
        "rc_express_min_count_week" to 14L,
        "rc_express_passage" to 80L,
        "min_odds_premium" to 1.8,
        "rc_premium_min_count_week" to 21L,
        "rc_premium_passage" to 83L,
        "rc_diamond_min_count_month" to 150L,
        "rc_diamond_passage" to 85L,
        "rc_sku_json" to """{ "diamondSubs": [ "diamond_sub_month", "diamond_sub_month_up" ], "liveSubs" : [ "trial_live_sub_7days", "live_sub_7days", "live_sub_month" ], "premiumSubs" : [ "premium_sub_7days", "sale_premium_sub_7days", "premium_sub_7days_up", "premium_sub_up" ], "expressSubs" : ["express_sub_7days", "sale_express_sub_7days", "express_sub_7days_up" ], "premiumItem" : [ "1prem_forecast", "1prem_forecast_sale", "1prem_forecast_up" ], "expressItem" : [ "1express_forecast", "1express_forecast_sale", "1express_forecast_up" ] }"""
        )
    }
}
