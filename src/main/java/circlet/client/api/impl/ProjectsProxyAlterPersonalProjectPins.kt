/*
 * Runs the personal pin request inside apiDecorator.decorate. The request object is created
 * beforehand, so only its run call is wrapped.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ToggleableProjectFeaturePins

internal suspend fun ProjectsProxy.alterPersonalProjectPins(project: ProjectIdentifier?, pins: List<ToggleableProjectFeaturePins>) {
    val request = AlterPersonalProjectPinsResult(this@alterPersonalProjectPins, project, pins)
    apiDecorator.decorate { request.run() }
}
