package circlet.android.ui.common.list

import circlet.android.ui.contactList.ContactListContract.ContactListItem
import circlet.android.ui.team.toContactListItem
import circlet.client.api.impl.profiles
import circlet.client.api.td.Profiles
import circlet.platform.client.resolveOrThrow

class ProfilesSource(
    private val exclude : List<String> = emptyList()
) : ApiSource<ContactListItem>(
    produce = { ms, info, query, lt ->
        val client = ms.workspace.client
        val apiVersionsVm = ms.workspace.apiVersionsVm
        apiVersionsVm.withApiFlag(Profiles.Flags.CurrentMembers) { _ ->
            client.api.profiles().batchProfilesDefaults(info.toCircletInfo(), query)
                .map { it.resolveOrThrow() }
                .map { it.toContactListItem(lt, "") }
        }
    }
) {
    override fun setItems(items: List<ContactListItem>) {
        // associateBy keeps the last item per id; entries are removed as they are emitted so that
        // later copies are skipped.
        val map = items.associateBy { it.id }.toMutableMap()
        // Drop duplicate ids, keeping the last occurrence of each in the original order
        val filtered = items.reversed().mapNotNull {
            if (map[it.id] != null) {
                map.remove(it.id)
                it
            } else null
        }.reversed()
        // Exclusion runs after dedup, so an excluded id is dropped in every copy.
        val filteredByExclude = filtered.filter { !exclude.contains(it.id) }
        super.setItems(filteredByExclude)
    }
}
