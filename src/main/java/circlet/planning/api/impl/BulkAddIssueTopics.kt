/*
 * Adds topics to several issues by passing a BulkAddIssueTopicsResult, built from the arguments,
 * to the proxy's decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

suspend fun IssuesProxy.bulkAddIssueTopics(
    project: ProjectIdentifier?,
    issues: List<String>,
    topics: List<String>,
    notifySubscribers: Boolean
) {
    decorator.execute(BulkAddIssueTopicsResult(this, notifySubscribers, project, issues, topics))
}
