/*
 * Builds an AbsenceApproval from JSON: a required boolean, the approving member resolved through
 * the context registry, and a date-time parsed by parseKDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceApproval
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AbsenceApproval(reader: JsonElement, context: CallContext): AbsenceApproval {
    val json = reader as JsonObject
    // approvedBy goes through deserializeRef with a lambda that reads an inline object as
    // TD_MemberProfile; a null result from either step throws, so the member must be resolvable.
    return AbsenceApproval(
        approved = getElement("approved", json)!!.asValue().asBoolean(),
        approvedBy = getElement("approvedBy", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        approvedAt = getElement("approvedAt", json)!!.let { parseKDateTime(it) }
    )
}
