/*
 * Maps each tag with text to a Tag element for an existing tag, with no new text and false as the
 * third argument.
 */
package circlet.android.ui.issue.search

import circlet.planning.issues.PlanningTagWithText

internal object TagElementMapper : (PlanningTagWithText) -> IssueElementSelectionContract.Element {
    override fun invoke(it: PlanningTagWithText): IssueElementSelectionContract.Element.Tag {
        return IssueElementSelectionContract.Element.Tag(it.tag, null, false)
    }
}
