/*
 * Writes a membership event: meta as a nested object through serializePolymorphic, the membership
 * reference as its fullId string, and then up to eight change fields. Each change field is a KMod
 * written as its own nested object by serializeKMod, and its key is omitted when the value is
 * null.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.TD_Membership
import circlet.client.api.subscriptions.TeamMembershipEvent
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamMembershipEvent(value: TeamMembershipEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("membership", value.membership.fullId())
    val team = value.team
    // Keys follow a fixed order from team to approver, and a null field writes nothing rather than
    // an empty object.
    if (team != null) context.putObject("team") { serializeKMod(team, this, registry) }
    val role = value.role
    if (role != null) context.putObject("role") { serializeKMod(role, this, registry) }
    val flagE = value.flagE
    if (flagE != null) context.putObject("flagE") { serializeKMod(flagE, this, registry) }
    val memberProfile = value.memberProfile
    if (memberProfile != null) context.putObject("memberProfile") { serializeKMod(memberProfile, this, registry) }
    val startDate = value.startDate
    if (startDate != null) context.putObject("startDate") { serializeKMod(startDate, this, registry) }
    val endDate = value.endDate
    if (endDate != null) context.putObject("endDate") { serializeKMod(endDate, this, registry) }
    val flagI = value.flagI
    if (flagI != null) context.putObject("flagI") { serializeKMod(flagI, this, registry) }
    val approver = value.approver
    if (approver != null) context.putObject("approver") { serializeKMod(approver, this, registry) }
}
