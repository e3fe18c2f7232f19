/*
 * Adapts a creation-time filter, stored as a start and end pair, to the Android issue-filter base.
 * It offers no options. Reading wraps the pair as one DateRange, and writing copies a DateRange's
 * bounds back into the pair.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.planning.filters.CreationTimeIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState

class AndroidCreationTimeIssueFilterVm(vm: CreationTimeIssueFilterVm) : AndroidIssueFilterVm(vm) {
    override val filterVm = vm

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = XFilteredListSimpleState({ _: PatternMatcher -> emptyList<Element>() }, lifetime)

    override suspend fun getSelectedValues(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> {
        val v = filterVm.value.value
        // Always returns exactly one element, so this selection is never empty.
        return setOf(Element.DateRange(v.first, v.second))
    }

    override fun setSelectedValues(client: KCircletClient, selectedValues: List<Element>) {
        (selectedValues.firstOrNull() as Element.DateRange?)?.let {
            filterVm.value.value = Pair(it.start, it.end)
        }
    }
}
