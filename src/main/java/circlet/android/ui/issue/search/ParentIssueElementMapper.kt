/*
 * Maps each Issue to a ParentIssue element and marks it when its id appears among the given keys.
 */
package circlet.android.ui.issue.search

import circlet.planning.Issue

internal class ParentIssueElementMapper(
    val parentIssueKeys: List<String>
) : (Issue) -> IssueElementSelectionContract.Element {
    override fun invoke(issue: Issue): IssueElementSelectionContract.Element.ParentIssue {
        // Checks the issue id against every key; an empty parentIssueKeys marks nothing, and
        // duplicates change nothing.
        return IssueElementSelectionContract.Element.ParentIssue(issue, parentIssueKeys.any { it == issue.id })
    }
}
