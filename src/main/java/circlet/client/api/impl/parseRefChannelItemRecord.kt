/*
 * Reads a Ref to a ChannelItemRecord. The lambda handed to deserializeRef deserializes the element
 * through the registry as a ChannelItemRecord object, and null from either step throws.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefChannelItemRecord(reader: JsonElement, context: CallContext): Ref<ChannelItemRecord> =
    context.registry.deserializeRef<ChannelItemRecord>(reader, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!!
