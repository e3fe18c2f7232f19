/*
 * Adapts a boolean custom-field filter to the Android issue-filter base. It offers no searchable
 * options. The current BooleanCFFilter's values are exposed as the selected elements, and a new
 * selection is written back by replacing the whole filter.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.fields.type.BooleanCFFilter
import circlet.client.api.search.CFFilter
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState

class AndroidBooleanCustomFieldIssueFilterVm(vm: CustomFieldIssueFilterVm) : AndroidIssueFilterVm(vm) {
    override val filterVm = vm

    /**
     * The option list is empty for any pattern, so the only elements shown come from
     * getSelectedValues.
     */
    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = XFilteredListSimpleState({ _: PatternMatcher -> emptyList<Element>() }, lifetime)

    override fun isEmpty2() = filterVm.filter.value.isEmpty()

    override suspend fun getSelectedValues(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> {
        // Requires the filter to hold a BooleanCFFilter; any other CFFilter subtype makes this
        // cast throw.
        val filter = filterVm.filter.value as BooleanCFFilter
        return filter.values.map { Element.BooleanFilterCustomField(it, it.value) }.toSet()
    }

    override fun setSelectedValues(client: KCircletClient, selectedValues: List<Element>) {
        // Every element must be a BooleanFilterCustomField, and their order is kept in the new
        // filter.
        filterVm.filter.value = BooleanCFFilter(selectedValues.map { (it as Element.BooleanFilterCustomField).filter })
    }
}
