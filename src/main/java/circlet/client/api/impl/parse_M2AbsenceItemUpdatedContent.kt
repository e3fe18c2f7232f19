/*
 * Reads an M2AbsenceItemUpdatedContent made of a required absence ref, four optional change
 * records and an optional author ref. Each change record is an object with optional "old" and
 * "new" entries that become a KMod pair. reason holds AbsenceReasonRecord refs, description holds
 * text, and since and till hold dates read through asDateValue.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.M2AbsenceItemUpdatedContent
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_M2AbsenceItemUpdatedContent(reader: JsonElement, context: CallContext): M2AbsenceItemUpdatedContent {
    val json = reader as JsonObject
    // A missing outer key makes that whole KMod null. A present object that lacks "old" or "new"
    // gives a KMod with null on that side; for example, {"description": {"new": "Sick"}} yields
    // KMod(null, "Sick"). Only absence is required.
    return M2AbsenceItemUpdatedContent(
        absence = getElement("absence", json)!!.let { context.registry.deserializeRef<AbsenceRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!! },
        reason = getElement("reason", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { context.registry.deserializeRef<AbsenceReasonRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceReasonRecord>(el.asObject(), c, "AbsenceReasonRecord")!! }!! }, getElement("new", m)?.let { context.registry.deserializeRef<AbsenceReasonRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceReasonRecord>(el.asObject(), c, "AbsenceReasonRecord")!! }!! }) } },
        description = getElement("description", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        since = getElement("since", json)?.let { it.asObject().let { m -> KMod<KotlinXDate>(getElement("old", m)?.let { it.asDateValue().toKotlinXDate() }, getElement("new", m)?.let { it.asDateValue().toKotlinXDate() }) } },
        till = getElement("till", json)?.let { it.asObject().let { m -> KMod<KotlinXDate>(getElement("old", m)?.let { it.asDateValue().toKotlinXDate() }, getElement("new", m)?.let { it.asDateValue().toKotlinXDate() }) } },
        by = getElement("by", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
