/*
 * Builds a ChannelPreferences2 from a JSON object in which arenaId is the only required member;
 * the other seven are null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelPreferences2
import circlet.client.api.NotificationFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChannelPreferences2(reader: JsonElement, context: CallContext): ChannelPreferences2 {
    val json = reader as JsonObject
    // filter and restoreFilter both go through NotificationFilter.valueOf on the exact text.
    // Compared with ChannelPreferences, there is no id member, and the flag read is
    // threadsSubscribed rather than ignoreSystemEvents.
    return ChannelPreferences2(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        subscribed = getElement("subscribed", json)?.let { it.asValue().asBoolean() },
        filter = getElement("filter", json)?.let { NotificationFilter.valueOf(it.asValue().asText()) },
        restoreFilter = getElement("restoreFilter", json)?.let { NotificationFilter.valueOf(it.asValue().asText()) },
        email = getElement("email", json)?.let { it.asValue().asBoolean() },
        push = getElement("push", json)?.let { it.asValue().asBoolean() },
        threadsSubscribed = getElement("threadsSubscribed", json)?.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
