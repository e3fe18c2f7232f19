/*
 * Reads a Ref to a TD_Membership. The lambda given to deserializeRef reads the element through the
 * registry as a TD_Membership object, and a null result throws.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefTDMembership(reader: JsonElement, context: CallContext): Ref<TD_Membership> =
    context.registry.deserializeRef<TD_Membership>(reader, context) { el, c -> c.registry.deserialize<TD_Membership>(el.asObject(), c, "TD_Membership")!! }!!
