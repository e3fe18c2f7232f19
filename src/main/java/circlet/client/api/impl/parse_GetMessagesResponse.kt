/*
 * Reads a GetMessagesResponse from a JSON object. Each messages element is resolved through
 * deserializeRef as a ChannelItemRecord, nextStartFromDate is a Long turned into a
 * KotlinXDateTime, and orgLimitReached is a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.GetMessagesResponse
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_GetMessagesResponse(reader: JsonElement, context: CallContext): GetMessagesResponse {
    val json = reader as JsonObject
    // messages and orgLimitReached are required; when nextStartFromDate is absent, the field is
    // null. Unlike the other keys, nextStartFromDate is read with asLong directly on the element,
    // without asValue.
    return GetMessagesResponse(
        messages = getElement("messages", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! } },
        nextStartFromDate = getElement("nextStartFromDate", json)?.let { it.asLong().toKotlinXDateTime() },
        orgLimitReached = getElement("orgLimitReached", json)!!.let { it.asValue().asBoolean() }
    )
}
