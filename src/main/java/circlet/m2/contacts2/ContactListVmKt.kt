package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.impl.asM2
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.defaultDispatch
import runtime.reactive.Property
import runtime.reactive.forEach

/**
 * Marks read the unread contacts of the lists that the user can't open (hidden: a deleted parent, or a
 * chat with an archived member), so that their counts don't stay in the unread total.
 */
fun readInaccessibleChats(workspace: Workspace, lifetime: Lifetime, lists: Property<List<ChannelReaderList>>) {
    val requested = HashSet<String>()
    lists.forEach(lifetime) { listsLifetime, readerLists ->
        readerLists.forEach { readerList ->
            readerList.elements.forEach(listsLifetime) { _, contacts ->
                val keys = contacts.filter { contact ->
                    contact.unreadStatus?.unread == true && runCatching { contact.isHidden() }.getOrDefault(false)
                }.map { it.key }.filter { requested.add(it) }
                if (keys.isNotEmpty()) {
                    launchWithLifetime(listsLifetime, defaultDispatch) {
                        M2Ex(workspace.client.apiService.asM2()).markChannelsRead(keys)
                    }
                }
            }
        }
    }
}
