/*
 * Turns a JSON element into a non-null TD_LocationMapPoint reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_LocationMapPoint
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full TD_LocationMapPoint by type name. A null reference throws through
 * !!.
 */
suspend fun parse_Ref_TD_LocationMapPoint(reader: JsonElement, context: CallContext): Ref<TD_LocationMapPoint> =
    context.registry.deserializeRef<TD_LocationMapPoint>(reader, context) { el, c -> c.registry.deserialize<TD_LocationMapPoint>(el.asObject(), c, "TD_LocationMapPoint")!! }!!
