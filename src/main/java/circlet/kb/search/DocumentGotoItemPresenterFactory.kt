/*
 * Supplies a DocumentGotoItemPresenter for each set of document details it is invoked with.
 */
package circlet.kb.search

import circlet.extensions.GotoItemPresenter
import circlet.kb.GoToEverythingDocumentDetails

internal class DocumentGotoItemPresenterFactory : (GoToEverythingDocumentDetails) -> GotoItemPresenter {
    override fun invoke(details: GoToEverythingDocumentDetails): GotoItemPresenter {
        return DocumentGotoItemPresenter(details)
    }
}
