/*
 * Reads an M2AbsenceItemContent that holds an absence ref and the member who acted.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
import circlet.client.api.M2AbsenceItemContent
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_M2AbsenceItemContent(reader: JsonElement, context: CallContext): M2AbsenceItemContent {
    val json = reader as JsonObject
    // absence is required and throws at !! when missing, while by is optional and null when
    // absent. Both refs are parsed through deserializeRef with a lambda that parses an object of
    // the matching type.
    return M2AbsenceItemContent(
        absence = getElement("absence", json)!!.let { context.registry.deserializeRef<AbsenceRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!! },
        by = getElement("by", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
