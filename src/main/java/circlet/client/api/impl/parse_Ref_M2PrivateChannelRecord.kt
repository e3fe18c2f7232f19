/*
 * Turns a JSON element into a non-null M2PrivateChannelRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.compat.M2PrivateChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda builds a full M2PrivateChannelRecord from the element. A null reference throws
 * NullPointerException.
 */
suspend fun parse_Ref_M2PrivateChannelRecord(reader: JsonElement, context: CallContext): Ref<M2PrivateChannelRecord> =
    context.registry.deserializeRef<M2PrivateChannelRecord>(reader, context) { el, c -> c.registry.deserialize<M2PrivateChannelRecord>(el.asObject(), c, "M2PrivateChannelRecord")!! }!!
