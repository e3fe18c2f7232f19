/*
 * Writes an Invitation: id, expiry in epoch millis, invitee email, flag and inviter are always
 * written, and the other fields only when non-null. References go out as fullId() strings, while
 * the inviter and both roles become nested objects from serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.GlobalRole
import circlet.client.api.ProjectTeamRole
import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeInvitation(value: Invitation, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // expiresAt is converted with toEpochMillis() and written as a long, not as a date string.
    context.putLong("expiresAt", value.expiresAt.toEpochMillis())
    context.putString("inviteeEmail", value.inviteeEmail)
    context.putBoolean("flag", value.flag)
    val inviteeName = value.inviteeName
    if (inviteeName != null) {
        context.putString("inviteeName", inviteeName)
    }
    val message = value.message
    if (message != null) {
        context.putString("message", message)
    }
    val note = value.note
    if (note != null) {
        context.putString("note", note)
    }
    // From here each nullable field is read into a local for the smart cast and skipped when null;
    // inviter is the one required entry among them.
    val memberProfile = value.memberProfile
    if (memberProfile != null) {
        context.putString("memberProfile", memberProfile.fullId())
    }
    context.putObject("inviter") { serializePolymorphic(value.inviter, this, registry) }
    val team = value.team
    if (team != null) {
        context.putString("team", team.fullId())
    }
    val role = value.role
    if (role != null) {
        context.putString("role", role.fullId())
    }
    val project = value.project
    if (project != null) {
        context.putString("project", project.fullId())
    }
    val projectRole = value.projectRole
    if (projectRole != null) {
        context.putObject("projectRole") { serializePolymorphic(projectRole, this, registry) }
    }
    val globalRole = value.globalRole
    if (globalRole != null) {
        context.putObject("globalRole") { serializePolymorphic(globalRole, this, registry) }
    }
    // accepted is a nullable Boolean: null leaves the key out, so a missing key is distinct from
    // false.
    val accepted = value.accepted
    if (accepted != null) {
        context.putBoolean("accepted", accepted)
    }
}
