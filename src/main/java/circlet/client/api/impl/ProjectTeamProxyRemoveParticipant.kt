/*
 * Wraps removeParticipantResult in decorator.decorate, forwarding project and profile unchanged,
 * nulls included.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier

internal suspend fun ProjectTeamProxy.removeParticipant(project: ProjectIdentifier?, profile: ProfileIdentifier?): Unit {
    decorator.decorate { removeParticipantResult(project, profile) }
}
