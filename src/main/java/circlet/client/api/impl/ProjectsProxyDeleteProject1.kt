/*
 * Sends deleteProject through apiDecorator, discarding the decorated call's result.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier

internal suspend fun ProjectsProxy.deleteProjectRef(identifier: ProjectIdentifier?) {
    apiDecorator.decorate(deleteProjectResult(identifier))
}
