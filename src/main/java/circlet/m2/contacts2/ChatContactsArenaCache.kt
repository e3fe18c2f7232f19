/*
 * Loads and holds the current user's chat contacts arena. At construction a coroutine resolves the
 * people arena and then the contacts arena. It then exposes the arena's live, non-deleted records
 * as contacts and sets ready to true. contactArena and contacts are lateinit, so they must not be
 * read before ready becomes true. ensureArenaConnected connects the arena on its own, guarded by a
 * mutex.
 */
package circlet.m2.contacts2

import circlet.client.api.PeopleArena
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.dispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

class ChatContactsArenaCache(val lifetime: Lifetime, val client: KCircletClient, me: String) {

    private val contactArenaKey = makeRecordId(ChatContactsArena, me)

    var arenaConnected = false
    lateinit var contactArena : ClientArena
    lateinit var contacts : Property<List<ChatContactRecord>>
    val ready = PropertyImpl(false)

    private val connectMutex = Mutex()

    init {
        launch(lifetime, dispatcher) {
            client.arenaManager.resolveArena(PeopleArena.arenaId, "ChatContactsArenaCache", true)
            contactArena = client.arenaManager.resolveArena(contactArenaKey, "ChatContactsArenaCache", false)
            contacts = contactArena.recordsLive(lifetime, includeDeleted = false)
            ready.value = true
            val logger = ChannelReaderList.logger
            if (logger.isDebugEnabled) logger.debug("${contactArena.toString()} is ready")
        }
    }

    /**
     * The mutex makes concurrent callers wait, so the connect runs at most once after it succeeds.
     * If it throws, arenaConnected stays false and a later call tries again.
     */
    suspend fun ensureArenaConnected() {
        connectMutex.withLock {
            if (!arenaConnected) {
                client.arenaManager.cache.ensureArenaConnected(contactArenaKey)
                arenaConnected = true
            }
        }
    }

}
