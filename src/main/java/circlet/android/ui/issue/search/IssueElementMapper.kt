/*
 * Maps each Issue to an Issue element and marks the one matching the selected issue reference.
 */
package circlet.android.ui.issue.search

import circlet.planning.Issue
import circlet.platform.api.Ref

internal class IssueElementMapper(
    val selectedIssue: Ref<Issue>?
) : (Issue) -> IssueElementSelectionContract.Element {
    override fun invoke(issue: Issue): IssueElementSelectionContract.Element.Issue {
        // The match is made on ids only; a null selectedIssue supplies a null id to compare.
        return IssueElementSelectionContract.Element.Issue(issue, issue.id == selectedIssue?.id)
    }
}
