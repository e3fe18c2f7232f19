package circlet.android.domain.chats

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChatVm
import circlet.m2.contacts2.ContactGroup
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.RefComparableList

/**
 * Opens channels ahead of time through the chat's channel list, which retains the channels it
 * opened, so a chat opened afterwards finds its messages already loading or loaded. [lifetime] is
 * the span the warmer was made for; each warm call runs in the lifetime that it is given.
 */
class ChannelWarmerImpl(val lifetime: Lifetime, private val coroutineContext: CoroutineContext) : ChannelWarmer {
    override fun warmContact(lifetime: Lifetime, chatVm: ChatVm, contact: ChatContactRecord) {
        launch(lifetime, coroutineContext) {
            chatVm.channels.channel(lifetime, contact)
        }
    }

    /**
     * Only the group's contacts with unread messages are opened: the retainer keeps a few channels,
     * and those are the chats that are opened next.
     */
    override fun warmGroup(lifetime: Lifetime, chatVm: ChatVm, group: ContactGroup, contacts: RefComparableList<ChatContactRecord>) {
        contacts.filter { it.unreadStatus?.unread == true }.forEach { warmContact(lifetime, chatVm, it) }
    }
}
