/*
 * Reads a Ref to a TD_MemberProfile. deserializeRef receives a lambda that reads the element
 * through the registry as a TD_MemberProfile object, and null from either step throws.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefTDMemberProfile(reader: JsonElement, context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef<TD_MemberProfile>(reader, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!!
