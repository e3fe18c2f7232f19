/*
 * Builds an AllChannelsListEntry from JSON, reading identity, access, creation time, subscriber
 * count, and subscription and archive flags; only icon is optional.
 */
package circlet.client.api.impl

import circlet.client.api.AllChannelsListEntry
import circlet.client.api.M2
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_AllChannelsListEntry(reader: JsonElement, context: CallContext): AllChannelsListEntry {
    val json = reader as JsonObject
    // The access text must equal an M2.Access constant name, or valueOf throws. created is read as
    // a long and converted with toKotlinXDateTime, and subscribers becomes an Int through asInt.
    // Any other absent key throws via !!.
    return AllChannelsListEntry(
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)!!.let { it.asValue().asText() },
        access = getElement("access", json)!!.let { M2.Access.valueOf(it.asValue().asText()) },
        icon = getElement("icon", json)?.let { it.asValue().asText() },
        created = getElement("created", json)!!.let { it.asLong().toKotlinXDateTime() },
        subscribers = getElement("subscribers", json)!!.let { it.asValue().asInt() },
        subscribed = getElement("subscribed", json)!!.let { it.asValue().asBoolean() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}
