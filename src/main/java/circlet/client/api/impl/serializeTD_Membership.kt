/*
 * Turns a team membership into flat JSON fields on the caller's object context: strings and
 * booleans go in as they are, references as their fullId strings, dates through toIsoDateString
 * and timestamps through toEpochMillis. Each nullable property is checked on its own and its key
 * is left out when null, so a reader must treat every such key as optional.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoDateString

fun serializeTD_Membership(value: TD_Membership, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // member, team and role are required references, and each is written as the string fullId
    // gives rather than as a nested object.
    context.putString("member", value.member.fullId())
    context.putString("team", value.team.fullId())
    context.putString("role", value.role.fullId())
    context.putBoolean("lead", value.lead)
    val approver = value.approver
    if (approver != null) {
        context.putString("approver", approver.fullId())
    }
    val since = value.since
    if (since != null) {
        context.putString("since", since.toIsoDateString())
    }
    val till = value.till
    if (till != null) {
        context.putString("till", till.toIsoDateString())
    }
    // activeSince and activeTill are written as epoch-millisecond longs, unlike since and till,
    // which are date strings.
    val activeSince = value.activeSince
    if (activeSince != null) {
        context.putLong("activeSince", activeSince.toEpochMillis())
    }
    val activeTill = value.activeTill
    if (activeTill != null) {
        context.putLong("activeTill", activeTill.toEpochMillis())
    }
    context.putBoolean("requiresApproval", value.requiresApproval)
    context.putBoolean("archived", value.archived)
    val editFor = value.editFor
    if (editFor != null) {
        context.putString("editFor", editFor.fullId())
    }
    val pendingEdit = value.pendingEdit
    if (pendingEdit != null) {
        context.putString("pendingEdit", pendingEdit.fullId())
    }
    val invitedBy = value.invitedBy
    if (invitedBy != null) {
        context.putString("invitedBy", invitedBy.fullId())
    }
    context.putString("arenaId", value.arenaId)
}
