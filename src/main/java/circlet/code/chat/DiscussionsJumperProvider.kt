/*
 * Builds the list of discussion feed item ids that a jumper steps through for one code review. It
 * merges two sources: code discussions kept live from the code arena, and unbound timeline
 * discussions listed live from the review arena. Subclasses decide which records count through the
 * two accept methods. The merged, sorted list backs the item ids, the count and the message list
 * provider. Loading state is the combined pair of both arenas.
 */
package circlet.code.chat

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.getResolvedIfApplicable
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.SimpleMessageListProvider
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.isEnabled
import circlet.platform.api.Ref
import circlet.platform.api.toEpochMillis
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.Maybe
import runtime.reactive.NoopSource
import runtime.reactive.Property
import runtime.reactive.combineLoadingPair
import runtime.reactive.derived
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.map
import runtime.reactive.nullProperty
import runtime.reactive.switchMap
import runtime.reactive.toProperty
import runtime.reactive.valueOrNull

private val log = KLoggers.logger("DiscussionsJumperProvider")

abstract class DiscussionsJumperProvider(
    override val lifetime: Lifetime,
    client: KCircletClient,
    me: String,
    val review: Ref<out CodeReviewRecord>,
    name: String,
    codeArena: LifetimedLoadingPropertyImpl<ClientArena>,
    reviewArena: LifetimedLoadingPropertyImpl<ClientArena>,
    messagesContainer: ChatMessagesContainer
) : JumperProvider<String>, Lifetimed {

    private val codeDiscussionRecords: Property<Collection<CodeDiscussionRecord>?> = lastLoadedOrNull(codeArena)
        .switchMap { arena ->
            if (arena == null) {
                // While the code arena is not loaded, NoopSource emits nothing, so the property
                // keeps what it last held, which is null at first.
                return@switchMap NoopSource
            }
            // Only discussions whose review ref equals this provider's review are kept, and later
            // arena updates are filtered the same way.
            arena.filteredRecords<CodeDiscussionRecord> { it.review == review }
        }
        .toProperty(lifetime, null)

    // Holds a live list per loaded review arena; a new inner property is created each time the
    // arena value changes, tied to that recomputation's lifetime, so the previous one is ended.
    private val reviewDiscussionRecords: Property<Property<List<CodeReviewUnboundDiscussionRecord>>?> = derived(false) {
        read(reviewArena).valueOrNull()?.recordsLive<CodeReviewUnboundDiscussionRecord>(lifetime, true)
    }

    abstract fun acceptsDiscussionRecord(record: CodeDiscussionRecord) : Boolean

    abstract fun acceptsUnboundDiscussionRecord(record: CodeReviewUnboundDiscussionRecord) : Boolean

    internal val discussions: Property<List<TimelineDiscussion>?> = run {
        derived(false) {
            val discussionForRecord = read(codeDiscussionRecords)
                ?.filter { acceptsDiscussionRecord(it) }
                ?.mapNotNull {
                    // A record without a feed item id is dropped, because the item id is the key
                    // the jumper navigates by.
                    TimelineDiscussion(
                        it.feedItemId ?: return@mapNotNull null,
                        it.created.toEpochMillis(),
                        it.pending,
                        it.getResolvedIfApplicable(),
                        it.suggestedEdit?.let { edit -> Maybe.Just(edit.state) }
                    )
                }

            // Reading each item's ref property makes the list recompute when a discussion becomes
            // archived, which then removes it.
            val discussionsForUnboundRecords = read(reviewDiscussionRecords)
                ?.let { read(it) }
                ?.filter { !(read(it.item.refProperty()).archived) }
                ?.filter { acceptsUnboundDiscussionRecord(it) }
                ?.map {
                    // Creation time and pending flag come from the resolved item, and
                    // resolveOrThrow throws if the item cannot be resolved. Unbound discussions
                    // carry no suggested edit state here.
                    TimelineDiscussion(
                        it.item.id,
                        it.item.resolveOrThrow().created.toEpochMillis(),
                        it.item.resolveOrThrow().pending,
                        it.resolved,
                        null
                    )
                }

            // The result stays null until both sources have produced a list, so consumers never
            // see one half alone. For example, a pending item created at 5 ms sorts after a
            // non-pending one created at 10 ms, and a null pending flag counts as not pending.
            if (discussionForRecord == null || discussionsForUnboundRecords == null) {
                null
            } else {
                // Pending discussions go last; otherwise ordered by creation time
                val sorted = (discussionsForUnboundRecords + discussionForRecord).sortedWith(
                    compareBy<TimelineDiscussion> { if (it.pending == true) 1 else 0 }
                        .thenBy { it.createdMillis }
                )
                sorted
            }
        }
    }

    override val items: Property<List<String>?> = derived(false) {
        read(discussions)?.map { it.itemId }
    }

    override val unreadCount: Property<Int?>
        get() = nullProperty

    // The count is null whenever the item list is null, otherwise its size.
    override val count: Property<Int?> = derived(false) {
        read(items)?.size
    }

    // A null item list is turned into LoadingValue.Loading, so the message list shows loading
    // until both arenas have supplied discussions.
    override val messageListProvider: SimpleMessageListProvider =
        SimpleMessageListProvider(
            lifetime,
            client,
            me,
            name,
            items.map { if (it == null) LoadingValue.Loading else LoadingValue.Loaded(it) }
                .toProperty(lifetime, LoadingValue.Loading),
            messagesContainer
        )

    // The pair is loaded only once both the code arena and the review arena have loaded.
    private val arenas: Property<LoadingValue<Pair<ClientArena, ClientArena>>> =
        combineLoadingPair(codeArena, reviewArena)

    private val visible: Property<Boolean> = isEnabled()

    override val isLoaded: Property<Boolean>
        get() = visible

    override val loadingValue: Property<LoadingValue<Pair<ClientArena, ClientArena>>>
        get() = arenas

    // An optional pending flag and an optional suggested edit state let both record kinds share
    // one shape; unbound discussions pass null for the edit state.
    data class TimelineDiscussion(
        val itemId: String,
        val createdMillis: Long,
        val pending: Boolean?,
        override val isResolved: Boolean?,
        override val suggestedEditState: Maybe<CodeDiscussionSuggestedEditState?>?
    ) : DiscussionInJumper
}
