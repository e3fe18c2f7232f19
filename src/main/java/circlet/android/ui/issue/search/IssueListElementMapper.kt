/*
 * Maps each Issue to an Issue element whose selection flag is always false.
 */
package circlet.android.ui.issue.search

import circlet.planning.Issue

internal object IssueListElementMapper :(Issue) -> IssueElementSelectionContract.Element {
    override fun invoke(it: Issue): IssueElementSelectionContract.Element.Issue {
        return IssueElementSelectionContract.Element.Issue(it, false)
    }
}
