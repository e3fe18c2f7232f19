/*
 * Lets the Android picker edit a document custom field filter as a set of document elements for
 * one project. getSelectedValues turns the stored DocumentCFFilter into elements by fetching each
 * referenced document, createFilteredList offers the project's documents page by page, and
 * setSelectedValues writes the picked elements' input values back into customFieldVm.filter.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.PR_Project
import circlet.client.api.impl.createDocumentsProxy
import circlet.kb.api.DocumentCFFilter
import circlet.kb.api.DocumentCFInputValue
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidDocumentCustomFieldIssueFilterVm(
    val customFieldVm: CustomFieldIssueFilterVm,
    val project: Ref<PR_Project>
) : AndroidIssueFilterVm(customFieldVm) {

    /**
     * An extra element standing for no document is offered only when the field is not required;
     * required fields get none.
     */
    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element? {
        return if (!customFieldVm.customField.value.required) {
            Element.DocumentCustomField(
                customFieldVm.customField.value,
                null,
                DocumentCFInputValue(null)
            )
        } else {
            null
        }
    }

    override suspend fun getSelectedValues(loader: ImageLoader, workspace: Workspace, lifetime: Lifetime): Set<Element> {
        // Assumes the stored filter is a DocumentCFFilter. Documents are fetched one after
        // another, and a value with a null id keeps a null document.
        val filter = customFieldVm.filter.value as DocumentCFFilter
        return filter.values.map { value ->
            val document = value.documentId?.let {
                workspace.client.apiService.createDocumentsProxy().getDocument(it)?.resolveAsync(true)
            }
            Element.DocumentCustomField(customFieldVm.customField.value, document, value)
        }.toSet()
    }

    override fun isEmpty2(): Boolean {
        return customFieldVm.filter.value.isEmpty()
    }

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // The order of the list is kept, and an empty list stores a filter with no values.
        customFieldVm.filter.value = DocumentCFFilter(list.map { (it as Element.DocumentCustomField).filter })
    }

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> {
        val filteredListFeed = SelectionHelper.documentsListState(workspace.client, lifetime, project, pageSize)
        // Each listed document becomes an element whose input value carries that document's id.
        return xFilteredList(filteredListFeed) { list, _ ->
            list.map { Element.DocumentCustomField(customFieldVm.customField.value, it, DocumentCFInputValue(it.id)) }
        }
    }
}
