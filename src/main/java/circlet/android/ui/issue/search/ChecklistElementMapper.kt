/*
 * Converts a checklist reference into a checklist element by resolving the reference on each call,
 * so the element holds the resolved checklist.
 */
package circlet.android.ui.issue.search

import circlet.planning.Checklist
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

internal object ChecklistElementMapper : (Ref<Checklist>) -> IssueElementSelectionContract.Element.Checklist {
    override fun invoke(it: Ref<Checklist>): IssueElementSelectionContract.Element.Checklist {
        return IssueElementSelectionContract.Element.Checklist(it.resolveOrThrow())
    }
}
