/*
 * Adapts an AssigneeIssueFilterVm for the Android filter screen, with a single selected profile
 * held in the wrapped vm's selectedValue and shown as Element.Member items.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.planning.filters.AssigneeIssueFilterVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidAssigneeIssueFilterVm(
    val vm: AssigneeIssueFilterVm
) : AndroidIssueFilterVm(vm) {

    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element {
        // Always builds an element for AssigneeIssueFilterVm.unassignedProfile.
        return Element.Member(imageLoader, AssigneeIssueFilterVm.unassignedProfile, lifetime)
    }

    override suspend fun getSelectedValues(
        loader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> {
        val member = vm.selectedValue.value
        // The selection holds at most one profile, so the result is empty or a single element.
        return if (member == null) emptySet() else setOf(Element.Member(loader, member, lifetime))
    }

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> {
        val memberSource =
            SelectionHelper.profileListState(lifetime, workspace, pageSize, emptyList())
        // Each profile list from the paged source becomes Member elements that share this loader
        // and lifetime.
        return xFilteredList(memberSource) { list, matcher ->
            list.map { Element.Member(imageLoader, it, lifetime) }
        }
    }

    override fun setSelectedValues(client: KCircletClient, values: List<Element>) {
        // Only the first value is used, and an empty list clears the selection to null.
        val member = values.firstOrNull() as Element.Member?
        vm.selectedValue.value = member?.profile
    }

}
