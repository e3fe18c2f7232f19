/*
 * Wraps project and issue in a request object and returns the decorator's list result.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

suspend fun IssuesProxy.customFields(project: ProjectIdentifier?, issue: IssueIdentifier?): List<Any> {
    return decorator.call(IssuesProxyCustomFieldsResult(this, project, issue))
}
