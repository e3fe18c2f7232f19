/*
 * Connects the due date filter's shared start and end pair to the Android picker as a single date
 * range element, which getSelectedValues reads and setSelectedValues writes.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.planning.filters.DueDateIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState

class AndroidDueDateIssueFilterVm(val dueDateVm: DueDateIssueFilterVm) :
    AndroidIssueFilterVm(dueDateVm) {
    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // Only the first element is used; an empty list leaves the stored due date range
        // unchanged.
        val range = list.firstOrNull() as Element.DateRange?
        if (range != null) {
            dueDateVm.value.value = range.start to range.end
        }
    }

    override suspend fun getSelectedValues(loader: ImageLoader, workspace: Workspace, lifetime: Lifetime): Set<Element> {
        val filter = dueDateVm.value.value
        // Always one element, built from whatever start and end the pair currently holds.
        return setOf(Element.DateRange(filter.first, filter.second))
    }

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = XFilteredListSimpleState({ _: PatternMatcher -> emptyList<Element>() }, lifetime)

}
