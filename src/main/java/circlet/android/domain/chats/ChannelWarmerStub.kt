package circlet.android.domain.chats

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChatVm
import circlet.m2.contacts2.ContactGroup
import libraries.coroutines.extra.Lifetime
import runtime.reactive.RefComparableList

/**
 * The warmer used while channel warm-up is turned off in the settings: it opens nothing.
 */
class ChannelWarmerStub : ChannelWarmer {
    override fun warmContact(lifetime: Lifetime, chatVm: ChatVm, contact: ChatContactRecord) {
    }

    override fun warmGroup(lifetime: Lifetime, chatVm: ChatVm, group: ContactGroup, contacts: RefComparableList<ChatContactRecord>) {
    }
}
