/*
 * Reads an M2ChannelContentThread from two required refs: record, a ChannelItemRecord, and parent,
 * an M2ChannelRecord.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelContentThread
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_M2ChannelContentThread(reader: JsonElement, context: CallContext): M2ChannelContentThread {
    val json = reader as JsonObject
    // Each ref goes to deserializeRef with a lambda that parses an object of its type. If either
    // key is missing, its !! throws.
    return M2ChannelContentThread(
        record = getElement("record", json)!!.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        parent = getElement("parent", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! }
    )
}
