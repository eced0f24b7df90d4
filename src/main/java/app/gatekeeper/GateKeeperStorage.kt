package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * Class for managing gate keepers in memory data storage
 */
class GateKeeperStorage {
    private val gateKeeperCacheMap = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Updates gate keeper cache with new data
     * @param appId id of the application
     * @param gateKeeperList list of gate keepers for given app id
     */
    fun saveGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // A new map is filled and then swapped in whole, so readers never see a half-filled set
        // for an app id.
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        // If two entries share a name, the later one in the list wins.
        gateKeeperList.forEach { gateKeeperMap[it.name] = it }
        gateKeeperCacheMap[appId] = gateKeeperMap
    }

    /**
     * Extracts list of gate keepers associated with app id from cache or returns null
     * @param appId id of the application
     * @return list of gate keepers associated with app id, or null
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Returns null for an unknown app id, and an empty list for an empty save. Order follows
        // the map, not the saved list.
        return gateKeeperCacheMap[appId]?.run {
            val resultList = ArrayList<GateKeeper>(size)
            entries.forEach { resultList.add(it.value) }
            resultList
        }
    }
}
