/*
 * Reads a ProfileExternalIdRecord with a required id and arenaId and an optional externalId.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileExternalIdRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProfileExternalIdRecord(reader: JsonElement, context: CallContext): ProfileExternalIdRecord {
    val json = reader as JsonObject
    // A missing externalId key gives null, while a missing id or arenaId throws a
    // NullPointerException at !!.
    return ProfileExternalIdRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        externalId = getElement("externalId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
