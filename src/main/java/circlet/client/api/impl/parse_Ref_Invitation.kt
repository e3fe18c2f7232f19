/*
 * Turns a JSON element into a non-null Invitation reference through the registry's deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full Invitation by type name. A null reference throws through !!.
 */
suspend fun parse_Ref_Invitation(reader: JsonElement, context: CallContext): Ref<Invitation> =
    context.registry.deserializeRef<Invitation>(reader, context) { el, c -> c.registry.deserialize<Invitation>(el.asObject(), c, "Invitation")!! }!!
