/*
 * Runs the unlinkable-issues request through the proxy's decorator, passing the proxy in as the
 * builder's receiver.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier

internal suspend fun IssuesProxy.getUnlinkableIssues(
    issues: List<IssueIdentifier.Id>,
    issuesToLinkTo: List<IssueIdentifier.Id>
): List<IssueIdentifier.Id> {
    return decorator.execute {
        getUnlinkableIssuesResult(this, issues, issuesToLinkTo)
    }
}
