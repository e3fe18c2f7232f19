/*
 * Writes a ChannelTypeUnreadStatusRecord into a JSON builder; none of its fields is checked for
 * null, so all five keys are always written.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeChannelTypeUnreadStatusRecord(value: ChannelTypeUnreadStatusRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Channel type and status go through their own dedicated serializers rather than
    // serializePolymorphic.
    context.putObject("channelType") { serializeChannelType(value.channelType, this, registry) }
    context.putObject("status") { serializeM2UnreadStatus(value.status, this, registry) }
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
}
