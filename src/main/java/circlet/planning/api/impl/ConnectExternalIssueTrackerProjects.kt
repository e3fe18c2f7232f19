/*
 * Runs connectExternalIssueTrackerProjects through proxy.decorator, passing a
 * ConnectExternalIssueTrackerProjectsResult built with projects = null, and returns the list it
 * produces.
 */
package circlet.planning.api.impl

import circlet.planning.CreateExternalIssueProjectResult

class ConnectExternalIssueTrackerProjects(private val proxy: ExternalIssuesProxy) {
    suspend fun run(): List<CreateExternalIssueProjectResult> {
        return proxy.decorator.decorate(ConnectExternalIssueTrackerProjectsResult(proxy, projects = null))
    }
}
