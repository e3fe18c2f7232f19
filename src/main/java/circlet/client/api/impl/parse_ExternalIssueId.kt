/*
 * Reads an ExternalIssueId from a JSON object with two required text keys, id and
 * externalTrackerProjectId.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalIssueId
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalIssueId(reader: JsonElement, context: CallContext): ExternalIssueId {
    val json = reader as JsonObject
    // Either key missing throws at !!. The context is left unused.
    return ExternalIssueId(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        externalTrackerProjectId = getElement("externalTrackerProjectId", json)!!.let { it.asValue().asText() }
    )
}
