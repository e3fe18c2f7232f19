package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

/**
 * Routes the bulk tag update through the proxy decorator with all arguments captured.
 */
suspend fun IssuesProxy.bulkUpdateIssuesTags(project: ProjectIdentifier?, issueKeys: List<String>,
                                              tags: List<String>, notifySubscribers: Boolean): Unit {
    return decorator.call(IssuesProxyBulkUpdateIssuesTagsResult(this, project, issueKeys, tags,
        notifySubscribers))
}
