/*
 * Base wrapper that Android filter screens put around a shared IssueFilterVm. At construction it
 * copies the wrapped model's name, key and emptiness properties and works out whether the filter
 * allows several values. Subclasses supply the selectable list, load the current selection as
 * elements and write chosen elements back. createElement and isEmpty2 default to offering no extra
 * element and reporting non-empty.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.planning.filters.IssueFilterVm
import circlet.planning.filters.MultiValueIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.x.XFilteredListState

abstract class AndroidIssueFilterVm(filterVm: IssueFilterVm) {
    open val filterVm: IssueFilterVm = filterVm
    /**
     * Page size that subclasses pass when building their selectable lists.
     */
    val pageSize: Int = 30
    val nameProperty: Property<String> = filterVm.name
    val key: String = filterVm.key
    /**
     * Multi-value covers MultiValueIssueFilterVm of any type argument and every custom-field
     * filter.
     */
    val isMultiValue: Boolean = filterVm is MultiValueIssueFilterVm<*> || filterVm is CustomFieldIssueFilterVm
    val emptyProperty: Property<Boolean> = filterVm.isEmpty

    /**
     * The default of null means no extra fixed element is offered alongside the list.
     */
    open fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element? {
        return null
    }

    abstract suspend fun getSelectedValues(imageLoader: ImageLoader, workspace: Workspace, lifetime: Lifetime): Collection<Element>

    open fun isEmpty2(): Boolean {
        // The default always reports non-empty; subclasses override it with a real check.
        return false
    }

    abstract fun createFilteredList(imageLoader: ImageLoader,
                                    workspace: Workspace,
                                    lifetime: Lifetime): XFilteredListState<Element>

    abstract fun setSelectedValues(client: KCircletClient, values: List<Element>)
}
