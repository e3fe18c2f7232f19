/*
 * Reads an ExternalIssueEventQueueItem from a JSON object. event is handed to the registry as an
 * ExternalIssueEvent, and timestamp is read as a Long.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalIssueEvent
import circlet.client.api.ExternalIssueEventQueueItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalIssueEventQueueItem(reader: JsonElement, context: CallContext): ExternalIssueEventQueueItem {
    val json = reader as JsonObject
    // Both keys are required. A null result from the registry for event also fails at !!.
    return ExternalIssueEventQueueItem(
        event = getElement("event", json)!!.let { context.registry.deserialize<ExternalIssueEvent>(it.asObject(), context, "ExternalIssueEvent")!! },
        timestamp = getElement("timestamp", json)!!.let { it.asValue().asLong() }
    )
}
