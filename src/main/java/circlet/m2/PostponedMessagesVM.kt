/*
 * Exposes a client's postponed messages as reactive per-channel maps. The init block resolves the
 * arena and sets arenaProperty only after it loads, so every derived view stays null or empty
 * until then. The views chain lazily: messages feed the raw and displayed groupings, which feed
 * the latest-created, next-due and contact-id maps, and the contact ids go to the contacts
 * resolver.
 */
package circlet.m2

import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.chat.PostponedChannelItemArena
import circlet.m2.channel.AsyncContactsResolver
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.collections.filterNotNullValues
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived

class PostponedMessagesVM(val client: KCircletClient, contactsResolver: AsyncContactsResolver) : Lifetimed {
    override val lifetime: Lifetime
        get() = client.lifetime

    val arenaProperty: PropertyImpl<ClientArena?> = PropertyImpl(null)

    /**
     * Null while no arena is set; otherwise the arena's live record list, recomputed when either
     * one changes.
     */
    val messages: Property<List<PostponedChannelItem>?> = derived(eager = false) {
        val arena = read(arenaProperty)
        if (arena != null) read(arena.recordsLive<PostponedChannelItem>(lifetime, false))
        else null
    }

    val messagesByChannelId: Property<Map<String, List<PostponedChannelItem>>> = derived(eager = false) {
        read(messages)?.groupBy { it.channelId } ?: emptyMap()
    }

    val displayedMessagesByChannelId: Property<Map<String, List<PostponedChannelItem>>> = derived(eager = false) {
        // Replies are grouped under their parent; a reply's own channel shows the parent's group as well.
        val primaryGroups = read(messages)
            ?.groupBy { it.parentId ?: it.channelId }
            ?: emptyMap()

        // Each reply's own channel key gets its parent's group; for example, reply r with
        // channelId C and parentId P gives primary {P:[r]} and secondary {C:[r]}.
        val secondaryGroups = read(messages)
            ?.filter { message ->
                if (message.parentId == null) false
                else read(messagesByChannelId)[message.channelId] != null
            }
            ?.associate { it.channelId to primaryGroups[it.parentId] }
            ?.filterNotNullValues()
            ?: emptyMap()

        // On a shared key the secondary group replaces the primary one; each group is then sorted
        // by postpone, earliest first.
        primaryGroups.plus(secondaryGroups).mapValues { it.value.sortedBy { msg -> msg.postpone } }
    }

    /**
     * Messages without a time are skipped, so a group where none has one maps to null.
     */
    val lastCreatedMessageByChannelId: Property<Map<String, PostponedChannelItem?>> = derived(eager = false) {
        read(displayedMessagesByChannelId).mapValues {
            it.value
                .filter { msg -> msg.time != null }
                .maxByOrNull { msg -> msg.time!! }
        }
    }

    /**
     * Reads the raw per-channel grouping, not the displayed one, so replies count only in their
     * own channel.
     */
    val nextMessageByChannelId: Property<Map<String, PostponedChannelItem?>> = derived(eager = false) {
        read(messagesByChannelId).mapValues { it.value.minWithOrNull(compareBy { msg -> msg.postpone }) }
    }

    /**
     * Keys of the displayed map, so parent ids of replies appear as well.
     */
    val postponedContactsIds: Property<Set<String>> = derived(eager = false) {
        read(lastCreatedMessageByChannelId).keys
    }

    init {
        launchWithLifetime(client.lifetime, Ui) {
            val arena = client.arenaManager.resolveArena(PostponedChannelItemArena.prefix, "M2PostponedVM", true)
            arena.awaitLoaded()
            arenaProperty.value = arena
        }
        contactsResolver.addContactsSource(client.lifetime, postponedContactsIds)
    }

    /**
     * Connects the postponed arena again, so a message just postponed shows without waiting for the
     * server's update; before the arena has loaded, its first load brings the message in.
     */
    fun refresh() {
        // Does nothing until the init block has published the loaded arena.
        val arena = arenaProperty.value ?: return
        launchWithLifetime(client.lifetime, Ui) {
            client.arenaManager.cache.ensureArenaConnected(arena.arenaId)
        }
    }
}
