/*
 * Builds an IssueStatus from a JSON object. It reads six required properties: id, name, color and
 * arenaId as text, and archived and resolved as booleans.
 */
package circlet.client.api.impl

import circlet.client.api.IssueStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_IssueStatus(reader: JsonElement, context: CallContext): IssueStatus {
    val json = reader as JsonObject
    // Every key is required. A missing key makes its !! throw, so an object without, say, color
    // fails the whole parse rather than giving a partial status.
    return IssueStatus(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        resolved = getElement("resolved", json)!!.let { it.asValue().asBoolean() },
        color = getElement("color", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
