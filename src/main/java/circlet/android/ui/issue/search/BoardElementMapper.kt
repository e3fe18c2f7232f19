/*
 * Wraps each SprintRecord as a Board selection element, with no selection flag involved.
 */
package circlet.android.ui.issue.search

import circlet.planning.SprintRecord

internal object BoardElementMapper : (SprintRecord) -> IssueElementSelectionContract.Element {
    override fun invoke(it: SprintRecord) = IssueElementSelectionContract.Element.Board(it)
}
