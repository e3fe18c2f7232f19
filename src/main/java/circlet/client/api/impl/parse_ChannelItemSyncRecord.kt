/*
 * Builds a ChannelItemSyncRecord from three required members. modType is matched by exact constant
 * name through SyncRecordModType.valueOf and etag is kept as text. The chat message is resolved
 * through registry.deserializeRef with a lambda that builds a ChannelItemRecord from an object.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelItemSyncRecord
import circlet.platform.api.CallContext
import circlet.platform.api.SyncRecordModType
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChannelItemSyncRecord(reader: JsonElement, context: CallContext): ChannelItemSyncRecord {
    val json = reader as JsonObject
    return ChannelItemSyncRecord(
        modType = getElement("modType", json)!!.let { SyncRecordModType.valueOf(it.asValue().asText()) },
        etag = getElement("etag", json)!!.let { it.asValue().asText() },
        chatMessage = getElement("chatMessage", json)!!.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! }
    )
}
