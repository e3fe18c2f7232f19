/*
 * Builds a ProjectTagsRecord from a JSON object. The id, tags and arenaId fields are all required,
 * so a null from getElement for any of them throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTagsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectTagsRecord(reader: JsonElement, context: CallContext): ProjectTagsRecord {
    val json = reader as JsonObject
    // The tags field is a non-null list: each array element is read as text, in order, and an
    // empty array gives an empty list.
    return ProjectTagsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        tags = getElement("tags", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
