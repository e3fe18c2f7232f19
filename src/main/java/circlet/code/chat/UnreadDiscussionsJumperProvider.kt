package circlet.code.chat

import circlet.client.api.PR_Project
import circlet.client.api.impl.asM2
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewRecord
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.isEnabled
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.api.toEpochMillis
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.NoopSource
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.loadPair
import runtime.reactive.loadValue
import runtime.reactive.switchMap
import runtime.reactive.toProperty

/**
 * Jumper over the review's code discussions whose thread has messages [me] has not read, oldest
 * first. The unread state is asked from the server for each discussion thread, again whenever the
 * discussions change or [hasUnread] (the channel's filtered reading) switches, since reading a
 * filtered list marks threads read. The items are timeline messages, so no separate message list
 * is needed.
 */
class UnreadDiscussionsJumperProvider(
    override val lifetime: Lifetime,
    client: KCircletClient,
    me: String,
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<out CodeReviewRecord>,
    name: String,
    featureFlags: FeatureFlagsVm,
    hasUnread: Property<Boolean>
) : JumperProvider<String>, Lifetimed {

    override val title: String = "Unread discussions"

    private val loadingArena = loadValue(CoroutineStart.DEFAULT, client.codeDiscussionsArena(projectRef, reviewRef))

    /** Null until the arena has loaded; published, non-pending discussions of the review. */
    private val discussionRecords: Property<Collection<CodeDiscussionRecord>?> = lastLoadedOrNull(loadingArena)
        .switchMap { arena ->
            arena?.filteredRecords<CodeDiscussionRecord> {
                it.review == reviewRef && it.pending != true && it.feedItemId != null
            } ?: NoopSource
        }
        .toProperty(lifetime, null)

    private val unreadItems = loadPair(discussionRecords, hasUnread, CoroutineStart.DEFAULT) { records, _ ->
        records?.filter { client.api.asM2().getTotalUnread(it.channel.id, null).totalUnreadMessages > 0 }
            ?.sortedBy { it.created.toEpochMillis() }
            ?.mapNotNull { it.feedItemId }
    }

    override val items: Property<List<String>?> = lastLoadedOrNull(unreadItems)

    override val count: Property<Int?> = derived(false) { read(items)?.size }

    override val unreadCount: Property<Int?>
        get() = count

    override val loadingValue: Property<LoadingValue<Any>>
        get() = loadingArena

    override val isLoaded: Property<Boolean> = isEnabled()

    override val messageListProvider: FilteredMessageListProvider?
        get() = null
}
