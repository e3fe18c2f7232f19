/*
 * Keeps the recent-location list in memory, loading it lazily from client persistence on first
 * use, along with a set of its keys for quick membership checks.
 */
package circlet.gotoEverything

import circlet.client.api.RecentLocation
import circlet.client.api.impl.parse_RecentLocation
import circlet.platform.api.ARecord
import circlet.platform.api.CallContextImpl
import circlet.platform.client.KCircletClient
import circlet.platform.client.createCallContext
import runtime.json.JsonArray
import runtime.json.toElements

class RecentLocationsVm(val client: KCircletClient) {
    var cachedLocations: List<RecentLocation>? = null
    var recentKeys = emptySet<String>()
        private set

    /**
     * Returns the cache if it is set; otherwise it parses the persisted JSON, resolves the refs
     * collected while parsing, then caches and returns the parsed list.
     */
    suspend fun ensureLoaded(): List<RecentLocation> {
        return cachedLocations ?: run {
            val callContext = createCallContext(client.apiService)
            val locations = readPersisted(callContext)
            client.arenaManager.resolveRefs<ARecord>(callContext.preloadedRefs.toList(), false)
            cacheLocations(locations)
            locations
        }
    }

    suspend fun readPersisted(context: CallContextImpl): List<RecentLocation> {
        val json = client.persistence.getJson("Client_Recent_Locations")
        // A missing entry, or an array whose elements cannot be read, yields an empty list instead
        // of failing.
        if (null == json) return emptyList()
        (json as JsonArray).toElements()?.let { l ->
            return l.map { parse_RecentLocation(it, context) }
        }
        return emptyList()
    }

    fun cacheLocations(locations: List<RecentLocation>) {
        cachedLocations = locations
        // The key set is rebuilt from scratch on each call, so it matches the list just cached.
        recentKeys = mutableSetOf<String>().apply { locations.forEach { add(it.key) } }
    }
}
