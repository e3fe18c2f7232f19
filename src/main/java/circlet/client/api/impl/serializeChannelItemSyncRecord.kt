/*
 * Writes a sync record with three entries, all always present. The modType is written as its enum
 * constant name, the etag as a string, and the chatMessage reference as its fullId() string.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemSyncRecord
import circlet.platform.api.Ref
import circlet.platform.api.SyncRecordModType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelItemSyncRecord(value: ChannelItemSyncRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("modType", value.modType.name)
    context.putString("etag", value.etag)
    context.putString("chatMessage", value.chatMessage.fullId())
}
