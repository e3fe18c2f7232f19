/*
 * Loads contact list items in batches through the profiles API and cleans each list before the
 * base source stores it. The loader resolves every profile in a batch and maps it to a contact
 * item, keeping the batch offset and next marker; setItems then drops repeated ids and any
 * excluded id.
 */
package circlet.android.ui.common.list

import circlet.android.ui.contactList.ContactListContract.ContactListItem
import circlet.android.ui.team.toContactListItem
import circlet.client.api.impl.createProfiles
import circlet.client.api.td.Profiles
import circlet.platform.client.resolveOrThrow
import runtime.batch.Batch

class ProfilesSource(
    private val exclude : List<String> = emptyList()
) : ApiSource<ContactListItem>(
    batchLoader = { ms, info, query, lt ->
        val client = ms.workspace.client
        val apiVersionsVm = ms.workspace.apiVersions
        apiVersionsVm.withApiFlag(Profiles.Flags.CurrentMembers) { _ ->
            val batch = client.api.createProfiles().batchProfilesDefaults(info, query)
            Batch(batch.offset, batch.next, batch.data
                .map { it.resolveOrThrow() }
                .map { it.toContactListItem(lt, "") })
        }
    }
) {
    override fun setItems(items: List<ContactListItem>?) {
        if (items == null) return super.setItems(null)
        val map = items.associateBy { it.id }.toMutableMap()
        // Drop duplicate ids, keeping the last occurrence of each in the original order
        val filtered = items.reversed().mapNotNull {
            // Example: ids a, b, a are walked as a, b, a from the end, which keeps the last a and
            // b, drops the first a, and reverses back to b, a.
            if (map[it.id] != null) {
                map.remove(it.id)
                it
            } else null
        }.reversed()
        // Exclusion runs after deduplication; with the default empty list nothing is removed.
        val filteredByExclude = filtered.filter { !exclude.contains(it.id) }
        super.setItems(filteredByExclude)
    }
}
