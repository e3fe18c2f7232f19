/*
 * Public entry point that unlinks code reviews from an issue, running requestRemoveCodeReviewLinks
 * inside the proxy's decorator with the arguments passed through unchanged.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier

public suspend fun IssuesProxy.removeCodeReviewLinks(projectIdentifier: ProjectIdentifier, issueIdentifier: IssueIdentifier, codeReviewIds: List<ReviewIdentifier>) {
    decorator.decorate { requestRemoveCodeReviewLinks(projectIdentifier = projectIdentifier, issueIdentifier = issueIdentifier, codeReviewIds = codeReviewIds) }
}
