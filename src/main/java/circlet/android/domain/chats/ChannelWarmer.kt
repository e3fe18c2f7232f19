/*
 * Declares warming of a single chat contact or of a contact group, each bound to a lifetime and
 * chat view model.
 */
package circlet.android.domain.chats

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChatVm
import circlet.m2.contacts2.ContactGroup
import libraries.coroutines.extra.Lifetime
import runtime.reactive.RefComparableList

interface ChannelWarmer {
    fun warmContact(lifetime: Lifetime, chatVm: ChatVm, contact: ChatContactRecord)
    /**
     * The group variant also receives the group's contact list.
     */
    fun warmGroup(lifetime: Lifetime, chatVm: ChatVm, group: ContactGroup, contacts: RefComparableList<ChatContactRecord>)
}
