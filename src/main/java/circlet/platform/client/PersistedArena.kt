/*
 * Stored snapshot of an arena: two etags, an optional count, an optional full-load flag, the
 * records and their serializer.
 */
package circlet.platform.client

import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

class PersistedArena(
    val etag: Etag,
    val etagFullyLoaded: Etag,
    val count: Int?,
    val records: List<JsonObject>,
    val serializer: ClientRecordsSerializer,
    val fullyLoaded: Boolean?,
)
