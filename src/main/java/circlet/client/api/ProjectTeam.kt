/*
 * Declares the HTTP API for a project's team, covering removal of a team participant, adding a
 * member profile with an optional role, and a set of API flags. removeTeam is a REST DELETE
 * endpoint whose default body forwards to removeTeamParticipant. Because of that default, an
 * implementation supplies only removeTeamParticipant and addMember, and removeTeam follows
 * whatever removeTeamParticipant does.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.platform.api.Ref

@HttpApi
interface ProjectTeam : Api {

    /**
     * Default body that forwards both ids unchanged to removeTeamParticipant; the Rights
     * annotation is given no arguments.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Delete
    @Rights()
    @ApiFlagAnnotation
    suspend fun removeTeam(
        projectIdentifier: ProjectIdentifier.Id,
        teamIdentifier: TeamIdentifier.Id
    ) = removeTeamParticipant(projectIdentifier, teamIdentifier)

    /**
     * Flag group "projectTeam": flags 1 and 2 are tied to obsoleteV20232, and flag 3 is tied to
     * v20233.
     */
    object Flags : ApiFlags("projectTeam") {
        object RemoveMemberByProfileId : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object NewMembers : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object NewMembersNew : ApiFlag(3, Flags, SpaceOnPremiseVersions.v20233)
    }

    suspend fun removeTeamParticipant(projectId: ProjectIdentifier.Id, teamId: TeamIdentifier.Id)

    /**
     * All three arguments may be null, and role is a plain String; the call returns a reference to
     * a ProjectTeamMemberRecord.
     */
    suspend fun addMember(
        project: ProjectIdentifier?,
        profile: ProfileIdentifier?,
        role: String?,
    ): Ref<ProjectTeamMemberRecord>
}
