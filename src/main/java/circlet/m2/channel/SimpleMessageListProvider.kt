/*
 * Keeps an observable map of the listed messages that are in the shared container and answers
 * paging requests from that list sorted by time. Two inputs drive the map: a change of the id list
 * rebuilds it in full, and container changes patch the entries of listed ids. Paging first loads
 * any listed message the container lacks, then cuts pages out of the sorted list locally, so no
 * server history call is made. While the ids are still loading, the map is emptied, container
 * changes are ignored and every page is empty.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.ChatHistoryRange
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.epochMillis
import circlet.platform.api.toEpochMillis
import circlet.platform.api.makeRecordId
import circlet.platform.api.toDate
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.reactive.property.map

/**
 * A message list made of a known set of message ids of one channel (pinned messages, discussions,
 * pending messages): the list holds exactly those messages, all of them are known up front, and
 * paging moves through them in time order.
 */
class SimpleMessageListProvider(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val me: String,
    override val name: String,
    private val ids: Property<LoadingValue<List<String>>>,
    private val messagesContainer: ChatMessagesContainer
) : FilteredMessageListProvider, Lifetimed {

    private fun idsOrNull(): List<String>? = ids.value.loadedOrNull()

    private fun <T> LoadingValue<T>.loadedOrNull(): T? = (this as? LoadingValue.Loaded<T>)?.value

    /** The messages of the container whose ids are listed; follows both the ids and the container. */
    val messages: ObservableMutableMap<String, ChannelItemModel> =
        ObservableMutableMap.create(emptyMap<String, ChannelItemModel>())

    init {
        // Runs on every ids value, loading ones included; with no loaded ids, refill empties the
        // map.
        ids.forEach(lifetime) { _, _ -> refill() }
        // Only listed ids are copied from a container change; a null new value removes the entry,
        // so a message deleted from the container leaves the list too.
        messagesContainer.items.changes.subscribe({ batch ->
            val listed = idsOrNull()?.toSet() ?: return@subscribe
            messages.batch {
                for (change in batch) {
                    if (change.key !in listed) continue
                    val newValue = change.newValue
                    if (newValue == null) remove(change.key) else put(change.key, newValue)
                }
            }
        }, lifetime)
    }

    /**
     * Rebuilds the map in one batch: drops entries no longer listed, then puts each listed id the
     * container already holds. An id the container lacks is skipped and arrives later through the
     * container subscription.
     */
    private fun refill() {
        val listed = idsOrNull()?.toSet() ?: emptySet()
        messages.batch {
            for (key in keys.toList()) {
                if (key !in listed) remove(key)
            }
            for (id in listed) {
                val item = messagesContainer.items[id] ?: continue
                put(id, item)
            }
        }
    }

    /** The number of listed messages; null while the ids are loading. */
    val count: Property<Int?> = map(ids) { it.loadedOrNull()?.size }

    override val unreadCount: Property<Int?>
        get() = count

    /**
     * The listed messages that come after the contact's read time and are not the user's own.
     */
    override fun observeUnreadCount(lifetime: Lifetime, messages: M2MessageListReadonlyVm): Property<Int?> =
        derived(lifetime, false) {
            // Reading the messages list has no use for its value; it makes the count recompute
            // when the list changes. With no read time, every listed message counts as unread.
            val listed = read(ids).loadedOrNull() ?: return@derived null
            val readTime = read(messages.contactRecord).readTime?.epochMillis ?: return@derived listed.size
            read(messages).values
            listed.count { id ->
                val item = this@SimpleMessageListProvider.messages[id] ?: messagesContainer.items[id]
                item != null && item.time > readTime && (item.author.details as? CUserPrincipalDetails)?.user?.id != me
            }
        }

    override fun canLoadMore(): Boolean = false

    override fun observeItems(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel> =
        this.messages

    /** The listed messages, loaded where the container lacks them, in time order. */
    private suspend fun loadListed(): List<ChannelItemModel> {
        // Missing items are loaded one by one before the refill, so the refill and the sort below
        // see them; an id that still fails to load is dropped.
        val listed = idsOrNull() ?: return emptyList()
        for (id in listed) {
            if (messagesContainer.items[id] == null) messagesContainer.loadItem(id)
        }
        refill()
        return listed.mapNotNull { messagesContainer.items[it] }.sortedBy { it.time }
    }

    private fun toRange(channelId: String, items: List<ChannelItemModel>, after: ChannelItemModel?): ChatHistoryRange {
        // Each ref points into the chat arena record of the given channel; the neighbour item,
        // when present, goes first and the page follows.
        val arenaId = makeRecordId(ChatArena, channelId)
        fun ref(item: ChannelItemModel) = Ref<ChannelItemRecord>(item.id, arenaId, client.arena)
        return ChatHistoryRange(after?.let { ref(it) }, items.map { ref(it) })
    }

    override suspend fun loadHistory(
        channelId: String,
        time: KDateTime?,
        count: Int,
        direction: LoadDirection
    ): ChatHistoryRange {
        val all = loadListed()
        val millis = time?.toEpochMillis()
        // Example with messages at times 10, 20, 30, 40, 50, count 2 and time 40: Prev keeps 10,
        // 20, 30, pages 20, 30 and passes 10 as the neighbour; Next keeps 50, pages it and has no
        // neighbour. With a null time, Prev takes the newest page and Next the oldest.
        return when (direction) {
            LoadDirection.Prev -> {
                val before = if (millis == null) all else all.filter { it.time < millis }
                val page = before.takeLast(count)
                toRange(channelId, page, before.getOrNull(before.size - page.size - 1))
            }
            LoadDirection.Next -> {
                val after = if (millis == null) all else all.filter { it.time > millis }
                val page = after.take(count)
                toRange(channelId, page, after.getOrNull(page.size))
            }
        }
    }

    override suspend fun loadRange(channelId: String, position: MessagesRangePosition, count: Int): ChatHistoryRange? {
        val all = loadListed()
        // An anchor that is not found, or an unknown position kind, becomes all.size, which pushes
        // the page to the newest end.
        val anchor = when (position) {
            is MessagesRangePosition.MessageLink -> all.indexOfFirst { it.id == position.id }
            is MessagesRangePosition.FirstUnread -> all.indexOfFirst { it.time > position.readTime }
            is MessagesRangePosition.FirstOnDate -> all.indexOfFirst { it.created.toEpochMillis().toKotlinXDateTime().toDate() >= position.date }
            else -> -1
        }.let { if (it < 0) all.size else it }
        // The anchor sits in the middle of the page where the list allows.
        val start = (anchor - count / 2).coerceIn(0, maxOf(0, all.size - count))
        // Example with 10 messages, count 4 and anchor 7: start is 7 - 2 = 5, within 0..6, so the
        // page holds indexes 5 to 8 and index 9 is the neighbour. With anchor 10 the start is 6,
        // the page runs to the end, and the neighbour is null.
        val page = all.subList(start, minOf(all.size, start + count))
        return toRange(channelId, page, all.getOrNull(start + page.size))
    }
}
