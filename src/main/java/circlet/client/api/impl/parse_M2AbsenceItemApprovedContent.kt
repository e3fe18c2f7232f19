/*
 * Reads an M2AbsenceItemApprovedContent the same way as the approve-deleted variant: an
 * AbsenceRecord ref, a TD_MemberProfile ref under "by", and the approve boolean.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
import circlet.client.api.M2AbsenceItemApprovedContent
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2AbsenceItemApprovedContent(reader: JsonElement, context: CallContext): M2AbsenceItemApprovedContent {
    val json = reader as JsonObject
    // All three keys are required, so an object without "by" throws here. Each ref is parsed by
    // deserializeRef with a typed object lambda, and approve is read as a JSON boolean value.
    return M2AbsenceItemApprovedContent(
        absence = getElement("absence", json)!!.let { context.registry.deserializeRef<AbsenceRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!! },
        by = getElement("by", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        approve = getElement("approve", json)!!.let { it.asValue().asBoolean() }
    )
}
