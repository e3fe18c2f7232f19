/*
 * Provides a factory for a chat search area presentation, returned as a lambda run with an
 * XTrackable receiver. The lambda picks the area key and, when both a contact and a workspace are
 * present, derives a title and a full-text filter for that contact.
 */
package circlet.gotoEverything

import circlet.client.api.ChannelFilter
import circlet.client.api.ContactInfoContext
import circlet.client.api.FTSQueryFilter
import circlet.client.api.P2PChannelFilter
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.sources.isPublicGroup
import circlet.platform.api.Ref
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

class SearchAreaPresentation(key: String) {
    companion object {
        fun chatArea(): XTrackable.() -> SearchAreaPresentation {
            val activeWorkspace: Workspace? = null
            val contact: ChatContactRecord? = null
            return {
                // The key is "chats_messages" with a workspace and "messages" without one; the
                // paired boolean is discarded.
                val (key, _) = if (activeWorkspace != null) {
                    "chats_messages" to false
                } else "messages" to true
                val (displayName, filterPresentation) = if (contact != null && activeWorkspace != null) {
                    val context = ContactInfoContext(
                        activeWorkspace.client.arenaManager,
                        activeWorkspace.me.value.id,
                        true
                    )
                    val details = contact.details
                    val title = details.getTitle(context)
                    // Public groups get one icon constant and other contacts get another.
                    val icon = if (contact.isPublicGroup()) 16777216 else 16777224
                    // Profile contacts are filtered as a one-to-one channel by user; any other
                    // contact is filtered by a ref to its channel record.
                    val filter: FTSQueryFilter = if (details is ChatContactDetails.Profile)
                        P2PChannelFilter(details.user)
                    else ChannelFilter(
                        Ref(contact.id, contact.arenaId, activeWorkspace.client.arenaManager)
                    )
                    title to FTSFilterPresentation(contact.id, title, icon, filter)
                } else "Messages" to null
                SearchAreaPresentation(key)
            }
        }
    }
}
