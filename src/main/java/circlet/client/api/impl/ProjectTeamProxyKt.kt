package circlet.client.api.impl

import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiService

/**
 * Every proxy made here shares the ProjectTeamApiDecorators object.
 */
fun ApiService.createProjectTeam() : ProjectTeam = ProjectTeamProxy(this, ProjectTeamApiDecorators)

/**
 * The same factory in the function form its callers use (ExistingProjectParticipant).
 */
@JvmName("createProjectTeamOf")
fun createProjectTeam(service: ApiService): ProjectTeam = service.createProjectTeam()
