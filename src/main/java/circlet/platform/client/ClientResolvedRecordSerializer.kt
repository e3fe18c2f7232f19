/*
 * Passes record JSON through unchanged in both directions and reports the single arena etag for
 * every record; constructing it with EtagUnknown throws IllegalArgumentException.
 */
package circlet.platform.client

import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import runtime.json.JsonObject

class ClientResolvedRecordSerializer(val arenaEtag:Etag) : ClientRecordsSerializer {

    init {
        require(arenaEtag!= EtagUnknown)
    }

    override fun getJson(json: JsonObject): JsonObject = json

    override fun getEtag(json: JsonObject): Etag = arenaEtag

    override fun toJson(record: ResolvedRecord): JsonObject = record.json
}
