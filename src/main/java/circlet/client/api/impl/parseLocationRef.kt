/*
 * Reads a reference to a TD_Location through the registry's deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda reads a full TD_Location object when one is given. Both its result and the returned
 * reference are forced non-null with !!.
 */
suspend fun parseLocationRef(reader: JsonElement, context: CallContext): Ref<TD_Location> =
    context.registry.deserializeRef<TD_Location>(reader, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!!
