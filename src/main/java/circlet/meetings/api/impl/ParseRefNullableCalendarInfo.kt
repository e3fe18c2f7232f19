/*
 * Builds a CalendarInfo from a JSON object by reading eleven named fields and passing them
 * positionally to its constructor, so the argument order here must match the constructor's
 * parameter order.
 */
package circlet.meetings.api.impl

import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

internal object ParseRefNullableCalendarInfo : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        val mapper = objectMapper
        // An element that is not a JsonObject throws ClassCastException here.
        val jackson = element as JsonObject
        // Fields read with !! are required: if getElement returns null for id, freeBusyOnly,
        // readOnly, exposeToCalDav, exposeToGoogle, archived or arenaId, a NullPointerException is
        // thrown. name, defaultColor, sourceUrl and syncAttemptCount become null instead.
        return CalendarInfo(
                (getElement("id", jackson)!! as JsonValue).asText2(),
                (getElement("name", jackson) as JsonValue?)?.asText2(),
                (getElement("defaultColor", jackson) as JsonValue?)?.asText2(),
                (getElement("freeBusyOnly", jackson)!! as JsonValue).asBoolean(),
                (getElement("readOnly", jackson)!! as JsonValue).asBoolean(),
                (getElement("exposeToCalDav", jackson)!! as JsonValue).asBoolean(),
                (getElement("exposeToGoogle", jackson)!! as JsonValue).asBoolean(),
                (getElement("sourceUrl", jackson) as JsonValue?)?.asText2(),
                (getElement("syncAttemptCount", jackson) as JsonValue?)?.asInt(),
                (getElement("archived", jackson)!! as JsonValue).asBoolean(),
                (getElement("arenaId", jackson)!! as JsonValue).asText2()
        )
    }
}
