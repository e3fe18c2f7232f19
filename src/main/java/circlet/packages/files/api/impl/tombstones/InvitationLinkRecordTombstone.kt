package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectTeamRole
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.platform.api.CallContext
import circlet.platform.api.dateTimeFromMillis

internal typealias InvitationLinkRecordTombstone = (String, String, CallContext) -> InvitationLinkRecord

/**
 * Keyed by the arena and the entity id; the link's name is empty, both counts are 0, the role is
 * Admin and the time is millisecond 0.
 */
internal val invitationLinkRecordTombstone: InvitationLinkRecordTombstone = { arenaId, id, _ ->
    val principal = CPrincipal("", null)
    val created = dateTimeFromMillis(0L)
    val role = ProjectTeamRole.Admin
    val link = InvitationLink(
        id, "", principal, created, null, 0, 0, null, null, null, null, role, null,
        false
    )
    InvitationLinkRecord(link, arenaId)
}
