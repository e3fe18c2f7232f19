/*
 * Loads media items for one channel, either from records already cached in the local chat arena or
 * page by page from the server, and wraps the outcome in a Result. ChannelMediaLoader owns a
 * NetworkLoader and a CacheLoader, and each keeps its items in its own mutable list. A
 * ChannelMediaMapper fetches the server batches and turns attachments into items of type T. Every
 * lateinit field, including those of the nested loaders, must be assigned before a load or link
 * call that reads it, or that access throws.
 */
package circlet.android.ui.channelMedia

import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.M2ChannelMode
import circlet.m2.getMessageLocation
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.model
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.api.toEpochMillis
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrNull
import circlet.platform.workspaces.CoreWorkspace
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.routing.Location

internal class ChannelMediaLoader<T : ChannelMediaContract.Item>(
    private val lifetime: LifetimeSource,
    pageSize: Int,
    channelId: String,
    mapper: ChannelMediaMapper
) {
    lateinit var workspace: Workspace

    lateinit var client: KCircletClient

    val networkLoader = NetworkLoader<T>(mutableListOf(), channelId, pageSize, mapper)
    val cacheLoader = CacheLoader<T>(mutableListOf(), lifetime, channelId, mapper)

    /**
     * Any exception from the cache read reaches the caller, unlike loadNextBatch, which wraps
     * failures in Result.Error.
     */
    suspend fun loadCached(): Result<T> =
        Result.Data(cacheLoader.getOfflineItems(workspace))

    /**
     * Catches any Exception from the network loader, including the terminated-lifetime check, and
     * returns Result.Error. Items appended before that check stay in the loader's list.
     */
    suspend fun loadNextBatch(): Result<T> =
        try {
            Result.Data(networkLoader.loadItems())
        } catch (e: Exception) {
            Result.Error(e)
        }

    internal class NetworkLoader<T : ChannelMediaContract.Item>(
        val items: MutableList<T>,
        private val channelId: String,
        private val pageSize: Int,
        private val mapper: ChannelMediaMapper
    ) {
        /**
         * Rejects a page size below 1 when the loader is built, so every request asks for at least
         * two items.
         */
        init {
            if (pageSize < 1) {
                throw IllegalArgumentException("Invalid page size. Must be >= 1. Current one $pageSize.")
            }
        }

        lateinit var lifetime: Lifetime

        lateinit var serverUrl: String

        lateinit var workspace: Workspace

        lateinit var client: KCircletClient

        var loading: Boolean = false
        var hasMore: Boolean = true

        /**
         * Appends the next page to items and returns the whole accumulated list, not only the new
         * page. With pageSize 20 and 20 items already held, it requests offset "20" and size 21.
         * If 21 come back, all are appended, hasMore becomes true and the 21st is dropped, leaving
         * 40. If 15 come back, hasMore becomes false and the list holds 35.
         */
        suspend fun loadItems(): List<T> {
            try {
                // One extra item is requested to find out whether more pages exist
                val batch = loadBatch(items.size, pageSize + 1)
                items.addAll(mapInfoAttachments(batch.items))
                hasMore = batch.items.size > pageSize
                // The extra item was appended last, so removing the last element drops it. Because
                // the next offset is the list size, that item comes back as the first item of the
                // next page.
                if (hasMore) items.removeAt(items.size - 1)
                if (lifetime.isTerminated) throw IllegalStateException("Lifetime is terminated")
                return items
            } catch (e: Exception) {
                // loadBatch clears loading only after the mapper call returns, so a failure must
                // clear it here.
                loading = false
                throw e
            }
        }

        /**
         * Opens the channel view model at the attachment's message and looks for that message
         * among those it currently holds. Returns null when the message is not there, and throws
         * for a pending message.
         */
        suspend fun makeItemLink(online: ChannelMediaContract.Item.Source.Online): String? {
            val attachment = online.attachment
            val channelVm = loadChannelVm(attachment)

            val messageVm = channelVm.messagesVm.value.messages
                .firstOrNull { it.message.itemId == attachment.messageId }
                ?: return null

            if (messageVm.message.isPending)
                throw IllegalArgumentException("Can not take link to not delivered message")

            val location = getMessageLocation(messageVm.channelKey.value, messageVm.message, messageVm.workspace.client.arenaManager)
            return Location.absoluteHref(location, serverUrl)
        }

        private suspend fun loadChannelVm(attachment: ChannelInfoAttachment): M2ChannelVm {
            val contact = loadContact(attachment)
            val channelVm = workspace.chat.channelsVm.channel(
                lifetime = lifetime,
                record = contact,
                mode = M2ChannelMode.Messenger(20, 30),
                messageId = attachment.messageId
            )
            return channelVm
        }

        /**
         * Uses the contact already known to the selected-contact view model if there is one.
         * Otherwise it resolves or fetches the contact by the attachment's channel id in this
         * server's contacts arena.
         */
        private suspend fun loadContact(attachment: ChannelInfoAttachment): ChatContactRecord =
            workspace.chat.selectedContactVm.findContactByKey(attachment.contactKey, null)
                ?: resolveOrFetch(
                    Ref<ChatContactRecord>(
                        attachment.channelId,
                        makeRecordId(ChatContactsArena, workspace.serverName),
                        (workspace as CoreWorkspace<*>).client.arenaManager
                    )
                )

        private suspend fun loadBatch(offset: Int, batchSize: Int): Batch<ChannelInfoAttachment> {
            loading = true
            // The offset is sent as a string cursor made from the current item count.
            val batchInfo = BatchInfo(offset.toString(), batchSize)
            val batch = mapper.loadBatch(channelId, batchInfo, client).also {
                loading = false
            }
            return batch
        }

        @Suppress("UNCHECKED_CAST")
        private fun mapInfoAttachments(list: List<ChannelInfoAttachment>): List<T> =
            list.map {
                // details is asserted non-null, and the cast to T is unchecked. A failure here is
                // thrown through loadItems, which clears loading first.
                mapper.createItem(
                    lifetime = lifetime,
                    attachment = it.details!!,
                    messageId = it.messageId,
                    source = ChannelMediaContract.Item.Source.Online(it),
                    time = it.time.toEpochMillis(),
                    channelId = it.contactKey
                ) as T
            }
    }

    internal class CacheLoader<T : ChannelMediaContract.Item>(
        val items: MutableList<T>,
        private val lifetime: LifetimeSource,
        val channelId: String,
        private val mapper: ChannelMediaMapper
    ) {
        lateinit var serverUrl: String

        lateinit var client: KCircletClient

        @Suppress("UNCHECKED_CAST")
        suspend fun getOfflineItems(workspace: Workspace): List<T> {
            // Builds into a separate list and only replaces items at the end, so items stays
            // unchanged if any step throws.
            val auxItems: List<T> = mutableListOf<T>().apply {
                val channelArenaId = makeRecordId(ChatArena, channelId)
                // Resolves the channel's arena by channel id and sorts its records by time
                // ascending, so items come out oldest first.
                val channelArena = client.arenaManager.resolveArena(channelArenaId) as ClientArena
                (channelArena.recordSequence() as Sequence<ChannelItemRecord>)
                    .sortedBy { it.time }
                    .forEach { messageRecord ->
                        val contactKey = messageRecord.channelId?.let { contactRecordId ->
                            val contactsArenaId = makeRecordId(ChatContactsArena, workspace.serverName)
                            // Uses the resolved contact's key when that contact is cached.
                            // Otherwise, or when the record has no channelId, it falls back to
                            // this loader's channelId.
                            resolveOrNull<ChatContactRecord>(Ref<ChatContactRecord>(contactRecordId, contactsArenaId, client.arenaManager))?.key
                        } ?: channelId
                        // Only attachments that the mapper accepts become items, and a record with
                        // null attachments adds nothing.
                        val attachmentItems =
                            messageRecord.attachments?.filter { mapper.matchesAttachment(it) }
                                ?.map { attachmentInfo ->
                                    mapper.createItem(
                                        lifetime = lifetime,
                                        attachment = attachmentInfo.attachment!!,
                                        messageId = messageRecord.id,
                                        source = ChannelMediaContract.Item.Source.Offline(messageRecord.model()),
                                        time = messageRecord.time,
                                        channelId = contactKey
                                    ) as T
                                } ?: listOf()
                        addAll(attachmentItems)
                    }
            }
            items.clear()
            items.addAll(auxItems)
            return auxItems
        }
    }

    /**
     * Data carries the full accumulated list, and Error carries the caught exception.
     */
    sealed class Result<out T> {
        data class Data<out T>(val data: List<T>) : Result<T>()
        data class Error<out T>(val throwable: Exception) : Result<T>()
    }
}
