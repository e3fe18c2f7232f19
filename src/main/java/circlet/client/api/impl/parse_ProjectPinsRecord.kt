/*
 * Builds a ProjectPinsRecord from a JSON object by reading each field by key. The id, name,
 * arenaId and archived fields are required: if getElement returns null for any of them, !! throws
 * NullPointerException. The pins and temporaryId fields stay null in that case.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectPinsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectPinsRecord(reader: JsonElement, context: CallContext): ProjectPinsRecord {
    val json = reader as JsonObject
    // Each pins element is read as text, in order, so an empty array gives an empty list and not
    // null.
    return ProjectPinsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        pins = getElement("pins", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}
