/*
 * Maps each Document to a Document element and flags the one matching the current selection.
 */
package circlet.android.ui.issue.search

import circlet.client.api.Document
import circlet.platform.api.Ref

internal class DocumentElementMapper(
    val selectedDocument: Ref<Document>?
) : (Document) -> IssueElementSelectionContract.Element {
    override fun invoke(document: Document): IssueElementSelectionContract.Element.Document {
        // Selection is decided by comparing ids alone; a null selectedDocument supplies a null id
        // to compare against.
        return IssueElementSelectionContract.Element.Document(document, document.id == selectedDocument?.id)
    }
}
