/*
 * Exposes listPrivateProjects on ProjectsProxy and casts the decorated request's result to an
 * array of PR_PrivateProject.
 */
package circlet.client.api.impl

import circlet.client.api.PR_PrivateProject

@Suppress("UNCHECKED_CAST")
public suspend fun ProjectsProxy.listPrivateProjects(): Array<PR_PrivateProject> {

	return apiDecorator.decorate(ListPrivateProjectsRequest(this)::invoke) as Array<PR_PrivateProject>
}
