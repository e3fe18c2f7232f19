/*
 * Builds a ChannelPreferences from a JSON object in which only arenaId and id are required; every
 * other member is null when its key is absent.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelPreferences
import circlet.client.api.NotificationFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChannelPreferences(reader: JsonElement, context: CallContext): ChannelPreferences {
    val json = reader as JsonObject
    // filter must carry the exact name that NotificationFilter.valueOf accepts; only a missing key
    // yields null.
    return ChannelPreferences(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        subscribed = getElement("subscribed", json)?.let { it.asValue().asBoolean() },
        filter = getElement("filter", json)?.let { NotificationFilter.valueOf(it.asValue().asText()) },
        email = getElement("email", json)?.let { it.asValue().asBoolean() },
        push = getElement("push", json)?.let { it.asValue().asBoolean() },
        ignoreSystemEvents = getElement("ignoreSystemEvents", json)?.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
