/*
 * Exposes getProjectStats on ProjectsProxy by passing a GetProjectStatsRequest's invoke to
 * apiDecorator and casting the result to List.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier

public suspend fun ProjectsProxy.getProjectStats(identifiers: List<ProjectIdentifier>): List<*> {

	return apiDecorator.decorate(GetProjectStatsRequest(this, identifiers)::invoke) as List<*>
}
