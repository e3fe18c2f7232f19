/*
 * Adapts a created-by filter that stores a principal reference instead of a profile. The option
 * list is the same paged profile list, with each profile shown as a Member element. Reading turns
 * the stored principal back into a user profile. Writing turns the chosen profile into a principal
 * through a Ref.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.CPrincipal
import circlet.client.api.TD_MemberProfile
import circlet.planning.filters.CreatedByPrincipalIssueFilterVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.principals.fromMemberProfile
import circlet.principals.getUserProfile
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidCreatedByPrincipalIssueFilterVm(vm: CreatedByPrincipalIssueFilterVm) : AndroidIssueFilterVm(vm) {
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
        filterVm.selectedValue.value?.getUserProfile()?.let { setOf(Element.Member(imageLoader, it, lifetime)) }
                ?: emptySet()

    override fun setSelectedValues(client: KCircletClient, selectedValues: List<Element>) {
        // Only the first element counts; an empty list stores null.
        filterVm.selectedValue.value = (selectedValues.firstOrNull() as Element.Member?)?.profile?.let {
            // The Ref is built from the profile's id and arenaId against client.arenaManager,
            // which is why this method needs the client.
            Ref<TD_MemberProfile>(it.id, it.arenaId, client.arenaManager).fromMemberProfile()
        }
    }
}
