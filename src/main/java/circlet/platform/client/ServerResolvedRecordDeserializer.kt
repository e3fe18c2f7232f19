/*
 * Deserializes records given as a JSON object paired with its etag, taking the JSON from the first
 * component and the etag from the second.
 */
package circlet.platform.client

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

class ServerResolvedRecordDeserializer : ResolvedRecordDeserializer<Pair<JsonObject, Etag>> {
    override fun getEtag(json: Pair<JsonObject, Etag>): Etag = json.second
    override fun getJson(json: Pair<JsonObject, Etag>): JsonObject = json.first
}
