/*
 * Bridges a profile-typed custom field filter to the Android issue filter screen by wrapping the
 * shared filter view model. The selected values come from the model's current filter, with each
 * profile identifier resolved to a profile. The pickable list pages workspace profiles into
 * elements. Picking elements writes their input values back as a new profile filter, so elements
 * and filter values round-trip.
 */
package circlet.android.ui.issue.issueList

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.search.SelectionHelper
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.type.ProfileCFFilter
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.client.api.impl.createProfiles
import circlet.client.api.search.CFFilter
import circlet.planning.filters.CustomFieldIssueFilterVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

class AndroidProfileCustomFieldIssueFilterVm(
    vm: CustomFieldIssueFilterVm
) : AndroidIssueFilterVm(vm) {

    val filterVm6: CustomFieldIssueFilterVm = vm

    override fun isEmpty2(): Boolean = filterVm6.filter.value.isEmpty()

    // Element without a profile, offered only when the field is not required
    override fun createElement(lifetime: Lifetime, imageLoader: ImageLoader) =
        if (!filterVm6.customField.value.required)
            Element.ProfileCustomField(
                null,
                lifetime,
                imageLoader,
                ProfileCFInputValue(null)
            ) else null

    override suspend fun getSelectedValues(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lt: Lifetime
    ): List<Element.ProfileCustomField> = (filterVm6.filter.value as ProfileCFFilter).values.map {
        val profile = getProfile(it.profile, workspace)
        Element.ProfileCustomField(profile, lt, imageLoader, it)
    }.toList()

    override fun createFilteredList(
        imageLoader: ImageLoader,
        workspace: Workspace,
        lifetime: Lifetime
    ): XFilteredListState<Element> = xFilteredList(
        SelectionHelper.profileListState(lifetime, workspace, pageSize, emptyList()),
        { xs, _ ->
            xs.map {
                // Listed profiles always get an Id identifier, so a value picked here is stored by
                // id even if it is the current user.
                val value = ProfileCFInputValue(ProfileIdentifier.Id(it.id))
                Element.ProfileCustomField(it, lifetime, imageLoader, value)
            }
        }
    )

    override fun setSelectedValues(client: KCircletClient, values: List<Element>) {
        // Replaces the whole filter; an empty list gives a filter with no values, and a
        // non-profile element throws.
        filterVm6.filter.value =
            ProfileCFFilter(values.map { (it as Element.ProfileCustomField).filter })
    }

    suspend fun getProfile(identifier: ProfileIdentifier?, workspace: Workspace): TD_MemberProfile? =
        when (identifier) {
            // A null identifier is the no-profile value, so no lookup happens.
            null -> null
            is ProfileIdentifier.Id -> {
                Ref<TD_MemberProfile>(identifier.id, PeopleArena.arenaId, workspace.client.arenaManager)
                    .resolveAsync(true)
            }
            is ProfileIdentifier.Me  -> {
                // Me reads the workspace status property's current value instead of making a
                // lookup.
                workspace.statusProperty.value
            }
            else -> {
                // Other identifier kinds go through the profiles service, giving null when it
                // finds nothing.
                val profileService = workspace.client.apiService.createProfiles()
                profileService.getProfile(identifier)?.resolveAsync(true)
            }
        }

}
