/*
 * Shows a profile's working-day schedules. On creation it first shows the entries cached in
 * persistence, then loads them from the server, keeps those that cover today with the newest start
 * first, and writes that list back to the cache. stateView moves from NONE to RESTORED to DONE, so
 * the UI can tell cached data from fresh data. The work runs within the given lifetime.
 */
package circlet.profile

import circlet.client.api.TD_MemberProfile
import circlet.client.api.getProfileIdentifier
import circlet.client.api.impl.createWorkingDays
import circlet.client.api.impl.parseWorkingDays
import circlet.client.api.impl.serialize
import circlet.client.api.isWithinWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.today
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.batch.LARGE_BATCH
import runtime.dispatcher
import runtime.json.JsonArray
import runtime.json.buildJsonArray
import runtime.json.toElements
import runtime.persistence.Persistence
import runtime.reactive.Property
import runtime.reactive.mutableProperty

class WorkingTimeVm(
    private val lifetime: Lifetime,
    private val client: KCircletClient,
    private val profile: TD_MemberProfile,
    private val persistence: Persistence
) {

    companion object : KLogging()

    private val stateProperty = mutableProperty(SyncableState.NONE)
    val stateView: Property<SyncableState> = stateProperty

    private val daysProperty = mutableProperty(emptyList<TD_WorkingDays>())
    val days: Property<List<TD_WorkingDays>> = daysProperty

    init {
        lifetime.launch(dispatcher()) {
            val cached = restore()
            logger.debug { "Restored ${cached.size}" }
            daysProperty.value = cached
            // RESTORED is set even when the cache was empty.
            stateProperty.value = SyncableState.RESTORED
            val serverProfiles = client.loadWorkingDaysBatch(profile.getProfileIdentifier())
            val filteredDays = serverProfiles.items
                .filter { it.isWithinWorkingDays(today()) }
                .sortedByDescending { it.startDate }

            logger.debug { "Loaded ${filteredDays.size}" }
            // The fresh list replaces the cached one before the cache is rewritten.
            daysProperty.value = filteredDays

            // Each kept schedule becomes one child of a single JSON array, the shape restore reads
            // back.
            val json = buildJsonArray {
                filteredDays.map { workingDays ->
                    child {
                        workingDays.serialize(this, ExtendableSerializationRegistry.defaultInstance)
                    }
                }
            }

            // Only the filtered list is stored, so the next restore shows the last filtered
            // result.
            persistence.putJson(cacheKey, json)
            stateProperty.value = SyncableState.DONE
        }
    }

    private val cacheKey = "cacheRecord"

    private suspend fun restore(): List<TD_WorkingDays> {
        // A missing entry yields an empty list, so the first run shows nothing until the server
        // responds.
        val json = persistence.getJson(cacheKey) ?: return emptyList()
        val context = CallContextImpl(ExtendableSerializationRegistry.defaultInstance, client.arenaManager)
        // The cast expects the array shape written by the init block.
        return (json as JsonArray).toElements().map { parseWorkingDays(it, context) }
    }
}
