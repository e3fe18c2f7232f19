/*
 * Adapts a subscriber filter view model, which holds a single selected principal, to the Android
 * filter list of Element.Member entries. Selection makes a round trip through
 * subscriberFilterVm.selectedValue. getSelectedValues reads the principal and turns it into at
 * most one member element, and setSelectedValues writes the first picked element back as a
 * principal. createFilteredList pages member profiles into member elements, while createElement
 * supplies the entry for the nobody profile.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.planning.filters.SubscriberIssueFilterVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.client.api.TD_MemberProfile
import circlet.principals.fromMemberProfile
import circlet.principals.getUserProfile
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidSubscriberIssueFilterVm(val subscriberFilterVm: SubscriberIssueFilterVm) :
    AndroidIssueFilterVm(subscriberFilterVm) {

    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader): Element {
        return Element.Member(imageLoader, SubscriberIssueFilterVm.nobody, lifetime)
    }

    override suspend fun getSelectedValues(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): Set<Element> {
        // Returns an empty set when nothing is selected or when the principal gives no user
        // profile, so the list shows no selection instead of failing.
        val selectedPrincipal = subscriberFilterVm.selectedValue.value ?: return emptySet()
        val profile = selectedPrincipal.getUserProfile() ?: return emptySet()
        return setOf(Element.Member(imageLoader, profile, lifetime))
    }

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = xFilteredList(SelectionHelper.profileListState(
        lifetime,
        workspace,
        pageSize,
        emptyList()
    )) { members, _ ->
        members.map { Element.Member(imageLoader, it, lifetime) }
    }

    override fun setSelectedValues(client: KCircletClient, list: List<Element>) {
        // Only the first element counts, because the filter holds one principal. An empty list, or
        // an element whose profile is null, leaves the current selection unchanged. A non-Member
        // element throws on the cast.
        list.firstOrNull()?.let {
            val selected = it as Element.Member
            selected.profile?.let { profile ->
                // The "nobody" placeholder profile maps to the special principal value
                if (profile == SubscriberIssueFilterVm.nobody) {
                    subscriberFilterVm.selectedValue.value = SubscriberIssueFilterVm.nobodyPrincipal
                } else {
                    // Builds a member Ref from the profile's id and arenaId with the client's
                    // arena manager, then converts it to the principal the filter stores.
                    subscriberFilterVm.selectedValue.value =
                        Ref<TD_MemberProfile>(profile.id, profile.arenaId, client.arenaManager).fromMemberProfile()
                }
            }
        }
    }
}
