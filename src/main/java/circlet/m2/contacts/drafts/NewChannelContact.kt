/*
 * Holds a contact and an optional draft for a new channel; committing writes an archived copy of
 * the draft into the contacts arena and drops the draft from the persisted modifications.
 */
package circlet.m2.contacts.drafts

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.client.ClientArena
import circlet.platform.client.modifications.ModificationsListPersistence

class NewChannelContact(
    val contact: ChatContactRecord,
    context: ContactInfoContext,
    internal val chatContactsArena: ClientArena,
    internal val persistence: ModificationsListPersistence<ChatContactRecord>?
) {
    var draft: ChatContactRecord? = null

    fun commit() {
        // Does nothing while no draft has been set.
        draft?.let { d ->
            val record = d.copy(archived = true)
            chatContactsArena.putRecord(record)
            // Persistence is optional; when it is null, only the arena write happens.
            persistence?.removeAll(listOf(d))
        }
    }
}
