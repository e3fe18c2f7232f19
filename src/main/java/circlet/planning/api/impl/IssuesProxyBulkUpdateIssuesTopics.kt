/*
 * Wraps the arguments in a request object and hands it to the proxy's decorator. The call's result
 * is returned unchanged.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

suspend fun IssuesProxy.bulkUpdateIssuesTopics(project: ProjectIdentifier?, issues: List<IssueIdentifier>,
                                                topics: List<String>, notifySubscribers: Boolean): Unit {
    return decorator.call(IssuesProxyBulkUpdateIssuesTopicsResult(this, project, issues, topics,
        notifySubscribers))
}
