/*
 * Adapts a custom-field filter whose values point at issues to the Android filter UI.
 * getSelectedValues reads the current IssueCFFilter and turns each value into an element,
 * resolving its issue in one of two ways by identifier kind. createFilteredList offers a paged
 * list of issues to pick from, and setSelectedValues writes the picked elements back as a new
 * IssueCFFilter. createElement adds an empty choice only when the field is optional.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.search.CFFilter
import circlet.planning.Issue
import circlet.planning.IssueArena
import circlet.planning.IssueCFFilter
import circlet.planning.IssueCFInputValue
import circlet.planning.api.impl.toIssues
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidIssueCustomFieldIssueFilterVm(vm : CustomFieldIssueFilterVm,
                                           projectId: ProjectIdentifier.Id) : AndroidIssueFilterVm(vm) {
    /**
     * Keeps the constructor argument with its concrete type, since the base class exposes it only
     * as IssueFilterVm.
     */
    val customFieldVm : CustomFieldIssueFilterVm = vm
    private val projectId: ProjectIdentifier = projectId

    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element? {
        // Offer an empty value when the custom field is not required
        if (!customFieldVm.customField.value.required) {
            return Element.IssueCustomField(null, IssueCFInputValue(null))
        }
        return null
    }

    override suspend fun getSelectedValues(imageLoader: ImageLoader, workspace: Workspace, lifetime: Lifetime): List<Element> {
        val list = arrayListOf<Element>()
        // The cast requires the filter to hold an IssueCFFilter; any other filter type throws
        // here.
        val f = customFieldVm.filter.value as IssueCFFilter
        // Elements follow the order of the filter values, and a value with no issue identifier
        // still gives an element with a null issue.
        f.values.forEach { value ->
            val issue = when (val issueId = value.issue) {
                null -> null
                is IssueIdentifier.Id -> {
                    // An Id is resolved through the client's arena by building a Ref from the raw
                    // id.
                    Ref<Issue>(issueId.id, IssueArena.ISSUE_PREFIX, workspace.client.arenaManager).resolveAsync(true)
                }
                is IssueIdentifier.Key, is IssueIdentifier.ExternalId -> {
                    val issuesService = workspace.client.apiService.toIssues()
                    // A Key or ExternalId needs a server lookup scoped to this project; a null
                    // result leaves the issue null but the value is still listed.
                    val ref = issuesService.fetchIssue(projectId, issueId, true)
                    ref?.resolveAsync(true)
                }
            }

            list.add(Element.IssueCustomField(issue, value))
        }
        return list
    }

    override fun isEmpty2(): Boolean {
        val cff = customFieldVm.filter.value
        // Delegates to the filter's own emptiness check rather than to the base emptyProperty.
        return cff.isEmpty()
    }

    override fun createFilteredList(imageLoader: ImageLoader, workspace: Workspace, lifetime: Lifetime): XFilteredListState<Element> {
        // Pages of pageSize (30) issues with no preset selection.
        val filteredSource = SelectionHelper.issuesListState(lifetime, workspace.client, null, pageSize, emptyList())
        return xFilteredList(filteredSource) { source, _ ->
            source.map { issue ->
                Element.IssueCustomField(issue, IssueCFInputValue(IssueIdentifier.Id(issue.id)))
            }
        }
    }

    override fun setSelectedValues(client: KCircletClient, values: List<Element>) {
        // Replaces the whole filter; every element must be an IssueCustomField or the cast throws,
        // and an empty list gives a filter with no values.
        customFieldVm.filter.value = IssueCFFilter(values.map { (it as Element.IssueCustomField).filter })
    }
}
