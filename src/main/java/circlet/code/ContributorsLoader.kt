/*
 * Builds contact items for contributors, reusing a recent chat contact when one exists for the
 * same member id and otherwise creating a profile item. Recent contacts are indexed first, then
 * only the unmatched refs are resolved in one batch before mapping.
 */
package circlet.code

import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed

private class ContributorsLoader(private val workspace: Workspace) {
    suspend operator fun invoke(
        lifetimed: Lifetimed,
        contributorsRefs: List<Ref<TD_MemberProfile>>,
        recentContacts: List<ShareCodeLineContactListItem.ChatContact>
    ): List<ShareCodeLineContactListItem> {
        val resolved = HashMap<String, ShareCodeLineContactListItem.ChatContact>()
        for (contact in recentContacts) {
            // Only profile contacts are indexed; a later duplicate user id overwrites an earlier
            // one.
            val user = (contact.value.details as? ChatContactDetails.Profile)?.user ?: continue
            resolved[user.id] = contact
        }
        val unresolvedIds = contributorsRefs.filter { !resolved.containsKey(it.id) }
        if (unresolvedIds.isNotEmpty()) {
            // Runs before the map so the fallback's resolveOrThrow finds these refs resolved;
            // skipped when every contributor matched.
            workspace.client.arenaManager.resolveRefs(unresolvedIds)
        }
        // contributors without a recent chat fall back to a plain profile item with a fixed priority
        return contributorsRefs.map { resolved[it.id] ?: ShareCodeLineContactListItem.Profile(it.resolveOrThrow(), 33554432) }
    }
}
