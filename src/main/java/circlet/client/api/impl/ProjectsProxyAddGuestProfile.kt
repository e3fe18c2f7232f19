package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier

/**
 * Both identifiers are nullable and are forwarded unchanged to the request.
 */
internal suspend fun ProjectsProxy.addGuestProfile(project: ProjectIdentifier?, profile: ProfileIdentifier?) {
    val request = AddGuestProfileResult(this@addGuestProfile, project, profile)
    // The request is built outside the decorator, so only the network call runs inside
    // apiDecorator.decorate.
    apiDecorator.decorate { request.run() }
}
