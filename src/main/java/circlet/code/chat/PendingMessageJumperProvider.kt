/*
 * Builds the "Drafts" jumper for a code review: the list of distinct texts of the review's pending
 * messages, oldest first. An arena is resolved and loaded in the background, then read as a live
 * list of pending-message records, and that list drives the jumper's items, count and message
 * list. Until the arena has loaded, these values stay null or in a loading state.
 */
package circlet.code.chat

import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewRecord
import circlet.code.api.ReviewPendingMessageArena
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.SimpleMessageListProvider
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.isEnabled
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.loadValue
import runtime.reactive.map
import runtime.reactive.nullProperty
import runtime.reactive.property.map
import runtime.reactive.toProperty

class PendingMessageJumperProvider(
    override val lifetime: Lifetime,
    client: KCircletClient,
    ref: Ref<out CodeReviewRecord>,
    name: String,
    me: String,
    private val messagesContainer: ChatMessagesContainer
) : JumperProvider<String>, Lifetimed {

    // Resolves the review's pending-message arena and waits until it has loaded.
    private val loadingArena = loadValue(CoroutineStart.DEFAULT) {
        // The record id is built from the review's id. The arena is returned through `apply` only
        // after `awaitLoaded` finishes, so loaded consumers never see a half-filled arena.
        client.arenaManager.resolveArena(
            ReviewPendingMessageArena.makeRecordId(ref.id), true
        ).apply {
            awaitLoaded()
        }
    }

    /**
     * Stays null until a loaded arena exists, so every derived property below returns null until
     * then.
     */
    private val arenaProperty: Property<ClientArena?> = lastLoadedOrNull(loadingArena)

    override val title: String = "Drafts"

    /**
     * Nested property: the outer value changes once the arena appears, and the inner one follows
     * record changes live.
     */
    private val pendingMessages: Property<Property<List<CodeReviewPendingMessage>>?> = derived(false) {
        val arena = read(arenaProperty) ?: return@derived null
        arena.recordsLive<CodeReviewPendingMessage>(this.lifetime, false)
    }

    /**
     * Example: drafts "a" at time 1, "b" at time 2 and "a" at time 3 sort to [a, b, a], and
     * `distinct` keeps the first of each, giving [a, b]. The result is null while the arena or its
     * records are not yet available.
     */
    override val items: Property<List<String>?> = derived(false) {
        val x = read(pendingMessages) ?: return@derived null
        read(x)?.sortedBy { it.createdAt }?.map { it.content }?.distinct()
    }

    /**
     * Null until items load, rather than 0, so "not loaded" stays distinct from "no drafts".
     */
    override val count: Property<Int?> = map(items) { it?.size }

    override val loadingValue: LifetimedLoadingProperty<ClientArena> = loadingArena.lastLoaded

    // after loadingValue, which isEnabled reads at once
    override val isLoaded: Property<Boolean> = isEnabled()

    override val messageListProvider: SimpleMessageListProvider =
        SimpleMessageListProvider(lifetime, client, me, name, items.map {
            if (it != null) LoadingValue.Loaded(it) else LoadingValue.Loading
        }.toProperty(lifetime, LoadingValue.Loading), messagesContainer)

    /**
     * Drafts have no unread count, so this is always null.
     */
    override val unreadCount: Property<Int?> = nullProperty
}
