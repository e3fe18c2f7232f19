/*
 * Turns a JSON element into a nullable M2ChannelRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda builds a full M2ChannelRecord from the element as an object. A null result from
 * deserializeRef is returned as is.
 */
suspend fun parse_RefNullable_M2ChannelRecord(reader: JsonElement, context: CallContext): Ref<M2ChannelRecord>? =
    context.registry.deserializeRef<M2ChannelRecord>(reader, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }
