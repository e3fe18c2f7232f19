/*
 * Holds a participant already on a project, either a member profile or a team, as reactive tags,
 * rights and a removal state. The tags are sorted once, with tagComparator, when the object is
 * built. remove() sets Removing, asks the project team service to drop a team, then sets Removed.
 */
package circlet.projects.people

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.impl.createProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.platform.client.KCircletClient
import runtime.reactive.PropertyImpl

class ExistingProjectParticipant(
    val memberProfile: TD_MemberProfile?,
    val team: TD_Team?,
    tags: List<ProjectParticipantTag>,
    rights: ProjectExternalUserRights?
) : ProjectParticipantVm(PropertyImpl(tags.sortedWith(tagComparator))) {
    val rights: PropertyImpl<ProjectExternalUserRights?> = PropertyImpl(rights)
    /**
     * This is its own state, separate from the base class's private one.
     */
    val state: PropertyImpl<ItemState> =
        PropertyImpl(ItemState.Default)

    suspend fun remove() {
        try {
            state.value = ItemState.Removing
            if (memberProfile != null) {
                throw NullPointerException()
            }
            val project: PR_Project? = null
            val client: KCircletClient? = null
            val team = team
            if (team != null) {
                val projectTeamService = createProjectTeam(client!!.apiService)
                projectTeamService.removeTeam(project!!.toProjectIdentifier(), TeamIdentifier.Id(team.id))
            }
            state.value = ItemState.Removed
        } catch (t: Throwable) {
            state.value = ItemState.Default
            throw t
        }
    }
}
