/*
 * Keeps an observable map of chat message models for one channel, mirrored from a client arena of
 * ChannelItemRecord values. Nothing tracks the arena until initialize runs: under a mutex it
 * resolves the arena, fills items in one batch, then applies each later arena change and fires
 * changeSignal on tombstones. applyOptimisticUpdate writes a local model into both the arena and
 * the map, with a flag that makes the change listener skip batches arriving during the write.
 * Record-to-model conversion keeps a prior failedToSend flag and projected-item property where
 * still valid.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.m2.attachments.AttachmentIsUploading
import circlet.m2.attachments.AttachmentUploadFailed
import circlet.m2.attachments.LoadingAttachment
import circlet.platform.api.ArenaPersistenceKey
import circlet.platform.api.isSelfIdentified
import circlet.platform.api.makeRecordId
import circlet.platform.client.ClientArena
import circlet.platform.client.batchRecordsView
import circlet.platform.client.refProperty
import circlet.workspaces.Workspace

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers

import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceKey
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.awaitLoaded
import runtime.reactive.fire
import runtime.reactive.skipFirst

/**
 * The key can differ from channelId, and channelId may be null until initialize assigns it.
 */
internal class ChatMessagesContainerImpl(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val facades: AllChatMessagesContainers,
    private val key: String,
    override var channelId: String?
) : ChatMessagesContainer, Lifetimed {

    /**
     * Serializes initialize so concurrent callers subscribe to the arena once; later callers
     * return on the initialized check.
     */
    private val mutex = Mutex()
    /**
     * The tag is built from channelId at construction and is not rebuilt when initialize sets
     * channelId.
     */
    private val logger = KLoggers.logger("$key/${channelId ?: "no_channel"}/ChatMessagesContainer")
    /**
     * Created here only when channelId is already known; otherwise initialize creates it.
     */
    override var persistence: ChatMessagePersistence? = channelId?.let { channelId ->
        createPersistence(channelId)
    }

    /**
     * Becomes true at the end of initialize; isLoading exposes this same property.
     */
    private val initialized = PropertyImpl(false)
    override val items: ObservableMutableMap<String, ChannelItemModel> =
        ObservableMutableMap.create(emptyMap<String, ChannelItemModel>())
    /**
     * Keyed by a message's temporaryId, holding its attachment list only while some attachment is
     * still uploading or failed, so a later edit can cancel uploads it dropped.
     */
    private val attachmentsByKey = LinkedHashMap<String, List<Attachment>>()
    private val tombstoneSignal = Signal.create<Unit>()

    private var clientArena: ClientArena? = null
    /**
     * True only while applyOptimisticUpdate calls putRecord; the arena change listener skips any
     * batch seen while it is set.
     */
    private var optimisticUpdate: Boolean = false

    override val changeSignal
        get() = tombstoneSignal

    override val isLoading: Property<Boolean>
        get() = initialized

    init {
        logger.info { "Messages container is created" }

        lifetime.doOnTerminate {
            logger.info { "Messages container is removed" }
        }
    }

    /**
     * Tombstones are converted directly; other records resolve to the cached model in items,
     * falling back to a fresh conversion. A channel mismatch is only logged, not rejected.
     */
    override fun toModel(message: ChannelItemRecord): ChannelItemModel {
        if (message.isTombstone()) return message.convertToModel()

        val messageChannelId = message.channelId
        val key = message.id
        if (messageChannelId != channelId) {
            logger.error("Message record $key(arenaId=${message.arenaId}) is from different channel. Record's channel ID=$messageChannelId, facade's channel ID=$channelId.")
        }

        val item = items[key]
        return item ?: run {
            logger.info {
                "Message id=$key, " +
                        "channelId=$messageChannelId, " +
                        "archived=${message.archived}, " +
                        "isTemporary=${message.isSelfIdentified()}, " +
                        "isTombstone=${message.isTombstone()} " +
                        "is missing in the map. " +
                        "Total amount of messages in the map: ${items.size}."
            }
            message.convertToModel()
        }
    }

    override fun applyOptimisticUpdate(itemModel: ChannelItemModel) {
        val attachments = itemModel.attachments.orEmpty()
            .mapNotNull { it.attachment }
        val temporaryId = itemModel.temporaryId
        if (temporaryId != null) {
            // Only LoadingAttachment entries remembered for this temporaryId are checked; each one
            // missing from the new attachment list has its upload status cancelled.
            val oldAttachments = attachmentsByKey[temporaryId].orEmpty().filterIsInstance<LoadingAttachment>()
            for (oldAttachment in oldAttachments) {
                if (oldAttachment in attachments) continue
                oldAttachment.status.value?.let { status ->
                    logger.debug {
                        "Cancel loading attachment ${status.name}, because message was edited/removed"
                    }
                    status.cancel()
                }
            }
            // For example, one attachment with status AttachmentIsUploading keeps the list stored;
            // once none is uploading or failed, the entry is dropped.
            if (attachments.any { it is LoadingAttachment && (it.status.value is AttachmentUploadFailed || it.status.value is AttachmentIsUploading) }) {
                logger.info { "Override attachments: $attachments" }
                logger.info { "Override attachments (existing): ${attachmentsByKey[temporaryId]}" }
                attachmentsByKey[temporaryId] = attachments
            } else {
                attachmentsByKey.remove(temporaryId)
            }
        }
        // The finally clears the flag even if putRecord throws; before initialize clientArena is
        // null, so only the map is updated.
        try {
            optimisticUpdate = true
            clientArena?.putRecord(itemModel.toRecord())
        } finally {
            optimisticUpdate = false
        }
        items.put(itemModel.itemId, itemModel)
    }

    /** The container's id is its channel's id, so loading it is initializing the channel. */
    override suspend fun loadItem(id: String) = initialize(id)

    override fun addItem(item: ChannelItemModel) {
        items.put(item.id, item)
    }

    /**
     * Runs once per container: a second call after success returns immediately inside the lock.
     */
    override suspend fun initialize(channelId: String) {
        mutex.withLock {
            if (initialized.value) return

            logger.debug { "Initialize $channelId" }

            this.channelId = channelId
            if (this.persistence == null) {
                this.persistence = createPersistence(channelId)
            }

            val key = this.key
            // When the container was registered under another key, keyMap drops that key and maps
            // channelId back to it.
            if (key != channelId) {
                facades.keyMap.also {
                    it.remove(key)
                    it[channelId] = key
                }
            }

            val client = workspace.client

            val clArena = client.arenaManager.resolveArena(
                makeRecordId(ChatArena, channelId),
                suffix = "messagesStorage_"
            )
            clientArena = clArena // saving to refresh messages further

            // The view is ordered by record time.
            val arenaMap = clArena.batchRecordsView<ChannelItemRecord>(lifetime, compareBy { it.time })

            // Filling the map in one batch lets observers see a single change for the initial
            // load.
            items.batch {
                arenaMap.forEach { entry ->
                    put(entry.key, entry.value.convertToModel())
                }
            }
            arenaMap.changes.forEach(lifetime) { arenaUpdates ->
                if (optimisticUpdate) return@forEach

                items.batch {
                    arenaUpdates.forEach { arenaUpdate ->
                        val newValue = arenaUpdate.newValue
                        // A record that is not self-identified but carries temporaryId "t1"
                        // removes the "t1" entry, then is stored under its own id below.
                        if (newValue != null && newValue.isSelfIdentified().not()) {
                            val temporaryId = newValue.temporaryId
                            if (temporaryId != null) {
                                remove(temporaryId)
                            }
                        }

                        // A null new value means the record left the arena, so its model is
                        // removed.
                        if (newValue == null) {
                            remove(arenaUpdate.key)
                        } else {
                            if (newValue.isTombstone()) {
                                tombstoneSignal.fire()
                            }
                            val newModel = newValue.convertToModel()
                            put(newValue.id, newModel)
                        }
                    }
                }
            }

            initialized.value = true
            logger.info { "Initialization finished $channelId" }
        }
    }

    /**
     * Waits until the arena has loaded; does nothing before initialize has set clientArena.
     */
    override suspend fun refresh() {
        clientArena?.awaitLoaded()
    }

    /**
     * Uses the workspace storage under substorages "chat" then channelId when the persistence
     * configuration covers all arenas or the chat arena; otherwise messages are kept in memory.
     */
    private fun createPersistence(channelId: String): ChatMessagePersistence {
        val csPersistence = run {
            if (workspace.client.persistenceConfiguration.let {
                    it.contains(PersistenceKey.AllArenas) || it.contains(
                        ArenaPersistenceKey(ChatArena)
                    )
                }) {
                val workspacePersistence = workspace.client.persistence
                workspacePersistence.substorage("chat").substorage(channelId)
            } else {
                InMemoryPersistence()
            }
        }

        return ChatMessagePersistence(csPersistence, this, workspace)
    }

    /**
     * With no channelId the arena id becomes "NO_ARENA", which lacks the ChatArena prefix, so the
     * record's channelId turns out null and isTombstone treats it as a tombstone.
     */
    private fun ChannelItemModel.toRecord(): ChannelItemRecord {
        val arenaId = this.channelId?.let { channelId ->
            makeRecordId(ChatArena, channelId)
        } ?: "NO_ARENA"
        return ChannelItemRecord(
            text = this.text,
            details = this.details,
            author = this.author,
            created = this.created,
            time = this.time,
            reactions = this.reactions,
            thread = this.thread,
            projectedItem = this.projectedItem?.value?.toArenaRef(workspace.client.arenaManager),
            attachments = this.attachments,
            externalId = null,
            pending = this.pending,
            arenaId = arenaId,
            id = this.itemId,
            archived = this.archived,
            temporaryId = this.temporaryId,
            edited = this.edited,
            pinned = this.pinned,
            suggestedParticipants = this.suggestedParticipants,
            mentions = this.mentions,
            channelId = if (arenaId.startsWith(ChatArena.prefix)) arenaId.removePrefix(ChatArena.prefix) else null,
            importerAppId = this.importerAppId
        )
    }

    private fun ChannelItemRecord.convertToModel(): ChannelItemModel {
        val key = this.id
        val oldValue = items[key]
        // A prior failedToSend is kept only while the record is still self-identified, so a record
        // confirmed by the arena clears it.
        val failedToSend = oldValue?.failedToSend ?: false
        return createModel(
            failedToSend = failedToSend && isSelfIdentified()
        ) { ref ->
            val projectedItem = oldValue?.projectedItem
            if (projectedItem != null) {
                val projectedKey = projectedItem.value?.itemId
                val refId = ref.id
                if (refId == projectedKey) {
                    return@createModel projectedItem
                }
            }

            val recordProperty = ref.refProperty()
            // Exposes the referenced record as a model, converting every emitted value
            object : Property<ChannelItemModel> {
                override val source: Source<ChannelItemModel> = skipFirst()

                override fun forEach(lifetime: Lifetime, sink: (ChannelItemModel) -> Unit) {
                    recordProperty.forEach(lifetime) { sink(it.model()) }
                }

                override val value: ChannelItemModel
                    get() = recordProperty.value.model()
            }
        }
    }

    companion object {
        /**
         * A record counts as a tombstone when its id is empty or it has no channelId.
         */
        private fun ChannelItemRecord.isTombstone() = this.id.isEmpty() || this.channelId == null
    }
}
