/*
 * Reads an EventSubjectInfoDTO from a JSON object. Plain text fields are read directly, and the
 * nested events and defaultFilters arrays are each mapped element by element through the call
 * context's registry.
 */
package circlet.client.api.impl

import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.EventTypeInfoDTO
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EventSubjectInfoDTO(reader: JsonElement, context: CallContext): EventSubjectInfoDTO {
    val json = reader as JsonObject
    // code, name, description, events and defaultFilters must be present or !! throws. group and
    // hint are optional and become null when absent. Each array element passes through asObject
    // before the registry call, and a null result from the registry fails at !!.
    return EventSubjectInfoDTO(
        code = getElement("code", json)!!.let { it.asValue().asText() },
        group = getElement("group", json)?.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)!!.let { it.asValue().asText() },
        events = getElement("events", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<EventTypeInfoDTO>(it.asObject(), context, "EventTypeInfoDTO")!! } },
        defaultFilters = getElement("defaultFilters", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<SubscriptionFilter>(it.asObject(), context, "SubscriptionFilter")!! } },
        hint = getElement("hint", json)?.let { it.asValue().asText() }
    )
}
