/*
 * Loads a channel's pinned messages in the background as soon as the loader is built. It resolves
 * the channel's pinned-messages arena, waits for it to load, stores it in arena, and then keeps
 * pinnedMessages bound to the first record of the arena's live list for the given lifetime. Until
 * that binding exists, arena is null, pinnedMessages holds null and loaded stays false.
 */
package circlet.m2.channel

import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChatPinnedMessagesArena
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.api.extendRefId
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import runtime.dispatchContext
import runtime.reactive.PropertyImpl
import runtime.reactive.mapTo

class M2PinnedMessagesLoader(
    private val channel: Ref<M2ChannelRecord>,
    private val client: KCircletClient,
    lifetime: Lifetime
) {

    var arena: ClientArena? = null

    val pinnedMessages: PropertyImpl<ChannelPinnedMessages?> = PropertyImpl<ChannelPinnedMessages?>(null)
    val loaded: PropertyImpl<Boolean> = PropertyImpl(false)

    init {
        asyncWithLifetime(lifetime, dispatchContext()) {
            val arenaManager = client.arenaManager
            val arena =
                arenaManager.resolveArena(ChatPinnedMessagesArena.extendRefId(channel), true)
            arena.awaitLoaded()
            this@M2PinnedMessagesLoader.arena = arena
            val list = this@M2PinnedMessagesLoader.arena!!.recordsLive<ChannelPinnedMessages>(lifetime, false)
            lifetime.mapTo(list, pinnedMessages) {
                // An empty record list makes pinnedMessages null.
                it.firstOrNull()
            }
            // Set only after the mapping is in place, so observers see pinnedMessages already
            // bound.
            loaded.value = true
        }
    }

}
