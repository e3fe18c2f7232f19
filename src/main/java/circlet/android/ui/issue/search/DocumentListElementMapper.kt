/*
 * Maps each Document to a Document element whose selection flag is always false, since no selected
 * reference is held.
 */
package circlet.android.ui.issue.search

import circlet.client.api.Document

internal object DocumentListElementMapper : (Document) -> IssueElementSelectionContract.Element {
    override fun invoke(it: Document): IssueElementSelectionContract.Element.Document {
        return IssueElementSelectionContract.Element.Document(it, false)
    }
}
