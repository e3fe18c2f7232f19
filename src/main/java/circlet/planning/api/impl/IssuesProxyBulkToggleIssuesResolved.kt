/*
 * Wraps the arguments in a request object and passes it to the proxy's decorator, which runs it.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

suspend fun IssuesProxy.bulkToggleIssuesResolved(project: ProjectIdentifier?, issueKeys: List<String>,
                                                  resolved: Boolean): Unit {
    return decorator.call(IssuesProxyBulkToggleIssuesResolvedResult(this, project, issueKeys, resolved))
}
