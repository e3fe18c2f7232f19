/*
 * Extension entry point that runs an updateTeamParticipant request inside the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.td.TeamIdentifier

/**
 * Building and sending both happen inside decorate, so the decorator wraps the whole request.
 */
suspend fun ProjectTeamProxy.updateTeamParticipant(project: ProjectIdentifier?, team: TeamIdentifier?, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>) {
    decorator.decorate {
        UpdateTeamParticipantResult(this@updateTeamParticipant, project, team, addRoles, removeRoles).invoke()
    }
}
