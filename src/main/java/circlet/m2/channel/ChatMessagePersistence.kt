/*
 * Keeps a persisted, ordered index of one channel's chat message sorting keys and turns windows of
 * those keys into batches of cached message models. Keys go into a PersistedContinuousTable as
 * time, pending flag and id, while the message models themselves are looked up in the container's
 * items map. loadNext, loadPrev and loadRange ask the table for a window of keys and hand it to
 * loadItems. loadItems keeps the unbroken run of keys that have cached models and works out the
 * history-limit and hasPrev fields.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.persistence.PersistedContinuousTable
import circlet.platform.api.toEpochMillis
import circlet.workspaces.Workspace
import libraries.klogging.KLoggers
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.persistence.Persistence

class ChatMessagePersistence(
    val persistence: Persistence,
    val container: ChatMessagesContainer,
    val workspace: Workspace
) {
    private val logger = KLoggers.logger("ChatMessagePersistence/${container.channelId}")

    /**
     * setup writes each key as the time text, the pending flag as 1 or 0, then the id, and load
     * must read the three values back in that same order. next and prev build a neighbouring key
     * by moving only the time by one.
     */
    private val table = PersistedContinuousTable(persistence,
        setup = { keys: ChatMessageSortingKey ->
            addString(keys.time.toString())
            addInt(if (keys.pending) 1 else 0)
            addString(keys.id)
        },
        load = {
            val time = it.next().asValue().asText().toLong()
            val isPending = it.next().asValue().asInt() != 0
            val id = it.next().asValue().asText()
            ChatMessageSortingKey(time, id, isPending)
        },
        next = { it.copy(time = it.time + 1) },
        prev = { it.copy(time = it.time - 1) },
        id = { it.id }
    )

    suspend fun insert(messages: List<ChannelItemModel>) {
        // Pending messages are never persisted, so a list made only of pending messages returns
        // before the table is touched.
        val toInsert = messages.filter { !it.isPending }
        if (toInsert.isEmpty()) {
            if (logger.isDebugEnabled) logger.debug("Nothing to insert (${messages.size} temporary message(s))")
            return
        }
        val start = System.currentTimeMillis()
        val keys = toInsert.map { it.toSortingKey()}
        table.insert(keys)
        val duration = System.currentTimeMillis() - start
        if (logger.isDebugEnabled) {
            logger.debug("{ method: insert, messages: ${messages.size} items,duration: $duration }")
        }
    }

    suspend fun loadItems(
        sortedKeys: List<ChatMessageSortingKey>,
        limit: Int,
        direction: LoadDirection,
        filter: (ChannelItemModel) -> Boolean
    ) : ChatMessagePersistenceResponse {
        // Null when the workspace sets no search history time limit, which turns off the limit
        // check below.
        val threshold = workspace.chat.searchHistoryTimeLimit.value?.toEpochMillis()
        // Keys are walked outward from the anchor, so the break at the first uncached key drops
        // the far end. For example, with keys t1, t2, t3 and t2 uncached, Next yields [t1] and
        // Prev yields [t3]. The Prev result is then reversed back into ascending order.
        val orderedKeys = if (direction == LoadDirection.Next) sortedKeys else sortedKeys.reversed()
        // Collect items up to the first key that has no cached item
        val messages = buildList<ChannelItemModel> {
            for (key in orderedKeys) {
                val model = container.items[key.id] ?: break
                if (filter(model)) add(model)
            }
        }
            .let {
                if (direction == LoadDirection.Next) it else it.reversed()
            }

        // A full batch loaded backwards: check whether the history limit cuts it off
        val result = if (threshold != null && sortedKeys.size == limit && direction != LoadDirection.Next) {
            // The key built at the threshold time with an empty id finds, through lessThan with
            // limit 1, the nearest stored key before the limit.
            val firstAfterLimit = table.lessThan(ChatMessageSortingKey(threshold, "", false), 1)?.firstOrNull()
            val item = firstAfterLimit?.let {
                container.items[it.id]
            }?.takeIf(filter)?.let {
                ChatMessagePersistenceResponse(
                    messages = messages,
                    firstAfterLimitMessage = it,
                    hasPrev = false
                )
            }
            item
        } else null

        // Otherwise hasPrev holds only when the table's first key has a cached model that passes
        // the filter and whose id is not in this batch. It is null when that key or model is
        // missing.
        return result ?: run {
            val anyBeforeThreshold = table.greaterThan(ChatMessageSortingKey(0, "", false), 1)?.firstOrNull()?.let {
                container.items[it.id]
            }?.takeIf(filter)?.let { it1 ->
                sortedKeys.none { it.id == it1.itemId }
            }
            ChatMessagePersistenceResponse(
                messages = messages,
                firstAfterLimitMessage = null,
                hasPrev = anyBeforeThreshold
            )
        }
    }

    suspend fun loadNext(key: ChatMessageSortingKey?, limit: Int, filter: (ChannelItemModel) -> Boolean) : ChatMessagePersistenceResponse? {
        val start = System.currentTimeMillis()
        // A null anchor starts from the zero-time key, and a null answer from the table makes the
        // whole call return null.
        val keys = table.greaterThan(key ?: ChatMessageSortingKey(0, "", false), limit) ?: return null
        val response = loadItems(keys, limit, LoadDirection.Next, filter)
        val duration = System.currentTimeMillis() - start
        logOperation("loadNext", key, limit, response, duration)
        return response
    }

    suspend fun loadPrev(key: ChatMessageSortingKey?, limit: Int, filter: (ChannelItemModel) -> Boolean) : ChatMessagePersistenceResponse? {
        val start = System.currentTimeMillis()
        // Without an anchor, the batch is the last limit keys in the table.
        val keys = (if (key != null) table.lessThan(key, limit) else table.takeLast(limit)) ?: return null
        val response = loadItems(keys, limit, LoadDirection.Prev, filter)
        val duration = System.currentTimeMillis() - start
        logOperation("loadPrev", key, limit, response, duration)
        return response
    }

    suspend fun loadRange(key: ChatMessageSortingKey, size: Int, filter: (ChannelItemModel) -> Boolean) : ChatMessagePersistenceResponse? {
        val start = System.currentTimeMillis()
        val keys = table.lessThan(key, size) ?: return null
        val keysGroup = loadItems(keys, size, LoadDirection.Prev, filter)
        // Takes at most half the range from before the anchor. With size 20, 15 earlier messages
        // give halfSize 10, and 4 earlier messages give halfSize 16.
        val halfSize = size - keysGroup.messages.size.coerceAtMost(size / 2)
        val afterKeys = table.greaterThanOrEqual(key, halfSize) ?: return null
        val afterKeysGroup = loadItems(afterKeys, halfSize, LoadDirection.Next, filter)
        // With size 20 and 16 later messages, 20 minus 16 is 4, which is raised to 10, so each
        // side contributes at most 10.
        val otherHalfSize = (size - afterKeysGroup.messages.size).coerceAtLeast(size / 2)
        // Earlier messages nearest the anchor come first, then later ones, so the combined list is
        // in one chronological order.
        val results = keysGroup.messages.takeLast(otherHalfSize) + afterKeysGroup.messages.take(size - otherHalfSize)
        // The flags come only from the backward batch, because they describe history before the
        // anchor.
        val response = ChatMessagePersistenceResponse(
            results,
            keysGroup.firstAfterLimitMessage,
            keysGroup.hasPrev
        )
        val duration = System.currentTimeMillis() - start
        logOperation("range", key, size, response, duration)
        return response
    }

    suspend fun debugPrint(): String {
        // Reads up to 1000 keys from the underlying table, then calls clear and prints the pairs
        // it returns as ranges. Ids without a cached model are marked "no record".
        val all = table.table.greaterThanOrEqual(ChatMessageSortingKey(0, "", false), 1000)
        val ranges = table.clear()
        return "{ messages: ${all.joinToString { "${it.id}" + if (!container.items.containsKey(it.id)) " (no record)" else "" }},ranges: ${ranges.map { "${it.first}..${it.second}" } }"
    }

    /**
     * The message is built only when debug logging is on. The limit field logs whether a
     * firstAfterLimitMessage was returned.
     */
    private fun logOperation(
        method: String,
        key: ChatMessageSortingKey?,
        limit: Int,
        response: ChatMessagePersistenceResponse?,
        duration: Long
    ) {
        if (logger.isDebugEnabled) {
            logger.debug("{ method: $method, duration: ${duration}ms, anchor: ${key?.time}, batchSize: $limit, messages: ${response?.messages?.size} items, hasPrev: ${response?.hasPrev}, limit: ${response?.firstAfterLimitMessage != null} }")
        }
    }
}
