/*
 * Runs removeTeamParticipantResult through decorator.decorate, forwarding project and team as
 * given, nulls included.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.td.TeamIdentifier

internal suspend fun ProjectTeamProxy.removeTeamParticipant(project: ProjectIdentifier?, team: TeamIdentifier?): Unit {
    decorator.decorate { removeTeamParticipantResult(project, team) }
}
