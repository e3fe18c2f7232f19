package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectTeamRole
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.platform.api.CallContext
import circlet.platform.api.fromEpochMillis

/**
 * Builds a placeholder InvitationLinkRecord keyed by id and arenaId.
 */
internal class InvitationLinkRecordTombstone : Function3<String, String, CallContext, Any> {

    /**
     * The inner InvitationLink takes id and an empty name, a zero epoch time, zero counts
     * and ProjectTeamRole.Admin because a non-null role is required.
     */
    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        InvitationLinkRecord(InvitationLink(id, "", CPrincipal("", null), fromEpochMillis(0L), null, 0, 0, null, null, null,
            null, ProjectTeamRole.Admin, null, false), arenaId)

    public companion object {
        public val instance: InvitationLinkRecordTombstone = InvitationLinkRecordTombstone()
    }
}
