/*
 * Reads a DTO_WebNotificationEvent from JSON, taking the id as required text and the event, if
 * present, through the registry under the type name WebNotificationEvent.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_WebNotificationEvent
import circlet.client.api.WebNotificationEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DTO_WebNotificationEvent(reader: JsonElement, context: CallContext): DTO_WebNotificationEvent {
    val json = reader as JsonObject
    // A present event that the registry cannot deserialize ends in a NullPointerException from !!,
    // not in a null field.
    return DTO_WebNotificationEvent(
        id = getElement("id", json)!!.asValue().asText2(),
        event = getElement("event", json)?.let { context.registry.deserialize<WebNotificationEvent>(it.asObject(), context, "WebNotificationEvent")!! }
    )
}
