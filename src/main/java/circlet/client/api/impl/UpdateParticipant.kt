/*
 * Extension entry point that runs an updateParticipant request inside the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn

/**
 * The request object is built and invoked inside decorate, so the decorator wraps the whole build
 * and send.
 */
suspend fun ProjectTeamProxy.updateParticipant(project: ProjectIdentifier?, profile: ProfileIdentifier?, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>) {
    decorator.decorate {
        UpdateParticipantResult(this@updateParticipant, project, profile, addRoles, removeRoles).invoke()
    }
}
