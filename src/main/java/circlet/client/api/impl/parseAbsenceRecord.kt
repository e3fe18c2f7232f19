/*
 * Builds one AbsenceRecord from a JSON object, reading each constructor argument from the key of
 * the same name. Plain values come from asValue as text or booleans, and dates go through
 * asDateValue and toKotlinXDate. Member, reason and location are read as references through the
 * call context's registry.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AbsenceApproval
import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.CustomColumnValuesWithSchemaData
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

/**
 * The required keys are id, archived, member, icon, since, till, available and arenaId. Each uses
 * !!, so a null from getElement stops the parse with an exception. The other keys give a null
 * field when getElement returns null.
 */
suspend fun parseAbsenceRecord(reader: JsonElement, context: CallContext): AbsenceRecord {
    // A non-object input fails this cast with a ClassCastException.
    val json = reader as JsonObject
    // For an optional key that is present, the inner !! still applies: a registry read that yields
    // null throws instead of leaving the field null. customColumnValues keeps array order and is
    // turned into a typed array.
    return AbsenceRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        member = getElement("member", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        icon = getElement("icon", json)!!.asValue().asText2(),
        reason = getElement("reason", json)?.let { context.registry.deserializeRef<AbsenceReasonRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceReasonRecord>(el.asObject(), c, "AbsenceReasonRecord")!! }!! },
        description = getElement("description", json)?.let { it.asValue().asText2() },
        since = getElement("since", json)!!.let { it.asDateValue().toKotlinXDate() },
        till = getElement("till", json)!!.let { it.asDateValue().toKotlinXDate() },
        location = getElement("location", json)?.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! },
        available = getElement("available", json)!!.asValue().asBoolean(),
        approval = getElement("approval", json)?.let { parse_AbsenceApproval(it, context) },
        note = getElement("note", json)?.let { it.asValue().asText2() },
        customColumnValues = getElement("customColumnValues", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<CustomColumnValuesWithSchemaData>(it.asObject(), context, "CustomColumnValuesWithSchemaData")!! }.toTypedArray() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
