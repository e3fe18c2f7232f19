/*
 * Builds an AlterProjectPinsResult for this proxy, passing project and pins unchanged, and runs it
 * through apiDecorator.decorate.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectIdentifier

internal suspend fun ProjectsProxy.alterProjectPins(project: ProjectIdentifier?, pins: List<ProjectFeaturePinsIn>) {
    val request = AlterProjectPinsResult(this@alterProjectPins, project, pins)
    apiDecorator.decorate { request.run() }
}
