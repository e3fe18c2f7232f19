/*
 * Adapts a created-by filter, which holds at most one member profile, to the Android issue-filter
 * base. Options come from SelectionHelper's paged profile list, and each profile is wrapped as a
 * Member element bound to the given lifetime. The selection is read from and written to
 * filterVm.selectedValue.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.TD_MemberProfile
import circlet.planning.filters.CreatedByIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidCreatedByIssueFilterVm(vm: CreatedByIssueFilterVm) : AndroidIssueFilterVm(vm) {
    override val filterVm = vm

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = xFilteredList(
        SelectionHelper.profileListState(lifetime, workspace, pageSize, emptyList()),
        { model: List<TD_MemberProfile>, _: PatternMatcher ->
            model.map { Element.Member(imageLoader, it, lifetime) }
        }
    )

    override suspend fun getSelectedValues(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> =
        filterVm.selectedValue.value?.let { setOf(Element.Member(imageLoader, it, lifetime)) }
                ?: emptySet()

    override fun setSelectedValues(client: KCircletClient, selectedValues: List<Element>) {
        // Only the first element is kept, so selecting A and B stores A; an empty list clears the
        // selection to null.
        filterVm.selectedValue.value = (selectedValues.firstOrNull() as Element.Member?)?.profile
    }
}
