/*
 * HTTP API for managing invitation links: create, list, update, delete, and list acceptances. Both
 * link listings filter by projects and teams. They take withDeleted and an optional BatchInfo and
 * return a Batch, as does the acceptance listing. Links are addressed by their string id.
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
import circlet.platform.api.KotlinXDateTime
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface InvitationLinks : Api {
    /**
     * Each flag has its own number within the "invitationLinks" group and is tied to an on-premise
     * version constant.
     */
    object Flags : ApiFlags("invitationLinks") {
        object InvitationLinksByProjectAndTeam : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object AcceptedInvitationsByLinkId : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object InvitationLinkRefs : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }

    suspend fun deleteInvitationLink(invitationLinkId: String): Unit

    /**
     * Same filters as invitationLinks, but yields InvitationLinkRef values instead of full
     * InvitationLink objects.
     */
    suspend fun invitationLinkRefs(
        withDeleted: Boolean,
        projects: List<ProjectIdentifier>?,
        teams: List<String>?,
        batchInfo: BatchInfo?,
    ): Batch<circlet.client.api.InvitationLinkRef>

    suspend fun invitationLinks(
        withDeleted: Boolean,
        projects: List<ProjectIdentifier>?,
        teamIds: List<String>?,
        batchInfo: BatchInfo?,
    ): Batch<InvitationLink>

    /**
     * Only the id is required. Team, position and project arrive as nullable KOption, so a missing
     * option is kept apart from the option's own content, unlike the plain nullable name, expiry,
     * limit and projectRole.
     */
    suspend fun updateInvitationLink(
        invitationLinkId: String,
        name: String?,
        expiresAt: KotlinXDateTime?,
        inviteeLimit: Int?,
        projectRole: ProjectTeamRole?,
        teamOption: KOption<String>?,
        positionOption: KOption<String>?,
        projectOption: KOption<ProjectIdentifier>?,
    ): Unit

    /**
     * The signature allows a null invitationLinkId.
     */
    suspend fun acceptedInvitationLinks(
        invitationLinkId: String?,
        batchInfo: BatchInfo?,
    ): Batch<AcceptedInvitationLink>

    /**
     * Returns the new link paired with a String. expiresAt and inviteeLimit are required here,
     * even though InvitationLink.expiresAt is nullable.
     */
    suspend fun createInvitationLink(
        name: String,
        expiresAt: KotlinXDateTime,
        inviteeLimit: Int,
        team: String?,
        role: String?,
        project: ProjectIdentifier?,
        projectRole: ProjectTeamRole?,
        globalRole: GlobalRole?,
    ): Pair<InvitationLink, String>
}
