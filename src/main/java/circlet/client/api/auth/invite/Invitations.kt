/*
 * HTTP API for email invitations. It creates one for an address with optional names and grants and
 * returns a Ref to the stored Invitation, then lists, updates or deletes invitations by id.
 */
package circlet.client.api.auth.invite

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface Invitations : Api {
    /**
     * A single flag, numbered 1 in the "invitations" group, tied to an on-premise version
     * constant.
     */
    object Flags : ApiFlags("invitations") {
        object InvitationsByProjectAndTeam : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }

    /**
     * Team, role and project use nullable KOption, while the email, names and projectRole are
     * plain nullable values.
     */
    suspend fun updateInvitation(
        id: String,
        inviteeEmail: String?,
        inviteeFirstName: String?,
        inviteeLastName: String?,
        projectRole: ProjectTeamRole?,
        team: KOption<String>?,
        role: KOption<String>?,
        project: KOption<ProjectIdentifier>?,
    )

    suspend fun deleteInvitation(id: String)

    /**
     * Takes the same project and team filters as InvitationLinks.invitationLinks and returns full
     * Invitation records in a Batch.
     */
    suspend fun invitations(
        withDeleted: Boolean,
        projects: List<ProjectIdentifier>?,
        teams: List<String>?,
        batchInfo: BatchInfo?,
    ): Batch<Invitation>

    /**
     * Only inviteeEmail is required. Every grant, including globalRole, may be left null.
     */
    suspend fun createInvitation(
        inviteeEmail: String,
        inviteeFirstName: String?,
        inviteeLastName: String?,
        team: String?,
        role: String?,
        project: ProjectIdentifier?,
        projectRole: ProjectTeamRole?,
        globalRole: GlobalRole?,
    ): Ref<Invitation>
}
