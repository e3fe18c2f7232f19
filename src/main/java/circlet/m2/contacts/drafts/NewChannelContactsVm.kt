/*
 * View model that prepares new-channel contacts for one user. It opens a chat arena and a contact
 * modification persistence asynchronously, both tied to its lifetime. On start it replays the
 * stored contacts into that arena. newContact waits for both resources and wraps a contact with
 * them and one shared contact info context. It does not wait for the replay, so a contact can be
 * created before the replay has finished.
 */
package circlet.m2.contacts.drafts

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.openChatArena
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationsListPersistence
import circlet.platform.client.modifications.arenaRecordsModificationPersistence
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatcher

class NewChannelContactsVm(val lifetime: Lifetime, private val client: KCircletClient, private val me: String) {

    /**
     * Started at construction and awaited by both the restore coroutine and newContact, so both
     * use the same opened arena.
     */
    private val contactsArena: Deferred<ClientArena> = asyncWithLifetime(lifetime, dispatcher) {
        openChatArena(client, me, "NewChannel")
    }

    private val contactPersistence: Deferred<ModificationsListPersistence<ChatContactRecord>> = asyncWithLifetime(lifetime, dispatcher) {
        arenaRecordsModificationPersistence<ChatContactRecord>(client, "NewChannelContactsVm")
    }

    /**
     * Built with ignoreParent = false and passed to every NewChannelContact this Vm creates.
     */
    private val contactInfoContext: ContactInfoContext =
        ContactInfoContext(client.arenaManager, me, false)

    init {
        // Restore persisted contacts into the arena, oldest last message first
        launchWithLifetime(lifetime, dispatcher) {
            val arena = contactsArena.await()
            val persistence = contactPersistence.await()
            // Contacts with no last message count as time 0 and so go first; for example, times 5,
            // none and 3 are put in the order none, 3, 5.
            persistence.getContacts().sortedBy { c -> c.entry.lastMessage?.time ?: 0L }.forEach { m ->
                arena.putRecord(m.entry)
            }
        }
    }

    /**
     * Suspends until both the arena and the persistence are ready, so the first call can wait on
     * their opening.
     */
    suspend fun newContact(contact: ChatContactRecord): NewChannelContact {
        val arena = contactsArena.await()
        val persistence = contactPersistence.await()
        return NewChannelContact(contact, contactInfoContext, arena, persistence)
    }

    companion object {

    }
}
