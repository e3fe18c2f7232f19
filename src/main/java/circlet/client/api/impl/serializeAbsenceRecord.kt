/*
 * Writes an absence record into the object being built: references such as member, reason and
 * location become fullId strings, since and till become ISO date strings, the approval becomes a
 * nested object, and custom column values become an array of polymorphic objects.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceApproval
import circlet.client.api.AbsenceRecord
import circlet.client.api.CustomColumnValuesWithSchemaData
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toIsoDateString

fun serializeAbsenceRecord(value: AbsenceRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("member", value.member.fullId())
    context.putString("icon", value.icon)
    // Each nullable field is written only when it is set, so an absent key stands for null.
    val reason = value.reason
    if (reason != null) {
        context.putString("reason", reason.fullId())
    }
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    context.putString("since", value.since.toIsoDateString())
    context.putString("till", value.till.toIsoDateString())
    val location = value.location
    if (location != null) {
        context.putString("location", location.fullId())
    }
    context.putBoolean("available", value.available)
    val approval = value.approval
    if (approval != null) {
        context.putObject("approval") { serializeAbsenceApproval(approval, this, registry) }
    }
    val note = value.note
    if (note != null) {
        context.putString("note", note)
    }
    // A null list leaves the key out, while an empty list still writes an empty array; each item
    // is written as its own object through serializePolymorphic.
    val customColumnValues = value.customColumnValues
    if (customColumnValues != null) {
        context.putArray("customColumnValues") { for (item in customColumnValues) addObject { serializePolymorphic(item, this, registry) } }
    }
    context.putString("arenaId", value.arenaId)
}
