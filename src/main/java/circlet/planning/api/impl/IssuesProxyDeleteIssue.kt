/*
 * Deletes an issue by handing the proxy and both identifiers to DeleteIssueResult and invoking it
 * inside the decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

public suspend  fun IssuesProxy.`deleteIssue`(
    `project`: ProjectIdentifier?,
    `issueId`: IssueIdentifier?
): Unit {
    decorator.decorate { DeleteIssueResult(this, project, issueId)() }
}
