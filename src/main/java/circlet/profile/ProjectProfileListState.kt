/*
 * Builds a project profile list-state factory with fixed defaults: the current user on top, no
 * preloaded profile property and no additional profile sources. The only batch source is therefore
 * the project's, and it exists only when a project is given.
 */
package circlet.profile

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import circlet.common.permissions.Right
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.x.XFilteredListState

fun createProjectProfileListState(
    workspace: Workspace,
    project: ProjectIdentifier?,
    limit: Int,
    rights: List<Right>,
    syntheticProfilesOnTop: List<Pair<TD_MemberProfile, ProjectTeamParticipation?>>
): (Lifetimed, String) -> XFilteredListState<Pair<TD_MemberProfile, ProjectTeamParticipation?>> {
    return ProjectProfileListStateFn(
        workspace,
        project,
        limit,
        rights,
        true,
        null,
        syntheticProfilesOnTop,
        emptyList()
    )
}
