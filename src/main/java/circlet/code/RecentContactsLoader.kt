/*
 * Loads the current user's chat contacts from the workspace contacts arena and turns them into
 * chat contact items with one fixed priority. Records are ordered by last message time, newest
 * first, then only profile, conversation and some default contacts are kept.
 */
package circlet.code

import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.platform.api.makeRecordId
import circlet.platform.client.records
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed

private class RecentContactsLoader(private val workspace: Workspace) {
    suspend operator fun invoke(lifetimed: Lifetimed): List<ShareCodeLineContactListItem.ChatContact> {
        // The arena id is built from the current member's id, so it reads that member's contact
        // list.
        val arena = workspace.client.arenaManager.resolveArena(
            makeRecordId(ChatContactsArena, workspace.me.value.id),
            "ShareCodeLineLinkActionVM",
            false
        )
        // Contacts with no last message count as time -1, which places them after those with
        // non-negative times.
        return arena.records<ChatContactRecord>(false)
            .sortedByDescending { it.lastMessage?.time ?: -1L }
            .filter {
                when (val details = it.details) {
                    is ChatContactDetails.Profile -> true
                    is ChatContactDetails.Conversation -> true
                    is ChatContactDetails.Default -> {
                        // Default contacts survive only for the three listed type strings; any
                        // other type is dropped.
                        when (details.type) {
                            "group", "users", "user" -> true
                            else -> false
                        }
                    }
                    else -> false
                }
            }
            // recent chat contacts get a fixed priority
            .map { ShareCodeLineContactListItem.ChatContact(it, 16777216) }
            .toList()
    }
}
