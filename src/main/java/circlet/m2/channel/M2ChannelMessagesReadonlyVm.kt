/*
 * Keeps a channel's message list in memory for a read-only chat screen, loading pages from the
 * server and merging them with locally held items. Every list change goes through applyUpdate,
 * which either merges new items into the loaded range or replaces it, and then sets pendingUpdate.
 * updateUnderLock runs each load, jump, reset and reload on a mutex and afterwards fires
 * updateSignal, which forEach and changes pass on to subscribers. The loaders set loadingState
 * while a page is fetched and clear it in a finally block, so it is cleared even when a load
 * fails.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2ChannelMode
import circlet.m2.contacts2.channelId
import circlet.m2.contacts2.lastReadMessageId
import circlet.persistence.rangesOverlap
import circlet.platform.api.UserTiming
import circlet.platform.api.toEpochMillis
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.Ui
import runtime.async.backoff
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.fire
import runtime.reactive.observe
import runtime.reactive.property.map
import runtime.reactive.skip
import circlet.platform.api.isTemporary

/**
 * When initialList is given it is shown at once, before the server load started in init completes.
 */
class M2ChannelMessagesReadonlyVm(
    override val lifetime: Lifetime,
    val mode: M2ChannelMode,
    val messages: ChatMessagesContainer,
    override val contact: Property<ChatContactRecord>,
    override val channel: Property<ChatContactRecord?>,
    override val provider: M2MessageListProvider,
    internal val listInitializer: M2MessageListInitializer,
    initialList: M2MessageList?,
) : M2MessageListReadonlyVm, Lifetimed {
    /**
     * Set by applyUpdate and updateFirstLoadedId and cleared by updateAndNotify, so
     * updateUnderLock fires the signal only after something changed, unless asked to notify.
     */
    internal var pendingUpdate = false
    /**
     * Locally known items; each change to them triggers a notification, and they are merged into
     * the list once the newest end is reached.
     */
    internal val itemsByKey = provider.createItemMap(lifetime, messages)
    internal val persistence = M2MessageListWithPersistence(messages.store, provider, itemsByKey)
    /**
     * Lets only one load, jump or reset read and replace messageList at a time.
     */
    private val mutex = Mutex()
    private val updateSignal = Signal.create<Unit>()
    internal val logger = KLoggers.logger("M2ChannelMessagesReadonlyVm(${contact.value.id})")

    /**
     * The current snapshot; it is replaced by assignment, never edited in place.
     */
    internal var messageList = M2MessageList()

    init {
        logger.info { "Use initializer: ${listInitializer::class.simpleName}" }

        // applyUpdate ignores this list when it is not ready, leaving the list empty until the
        // server answers.
        if (initialList != null) {
            applyUpdate(
                items = initialList.values,
                firstVisible = Maybe.Just(initialList.model),
                firstLoadedId = Maybe.Just(initialList.hmId),
                loaded = initialList.ready,
                loadingNext = initialList.hasNext,
                loadingPrev = initialList.hasPrev,
            )
        }

        // Subscribe to local changes.
        itemsByKey.updates.forEach({
            lifetime.launch(Ui) {
                // The empty action only waits for a running load to finish; notify then fires the
                // signal so subscribers re-read messageList.
                updateUnderLock(notify = true) { }
            }
        }, lifetime)

        // Init from server.
        val serverMark = UserTiming.start("MessageList:loadFromServer(${contact.value.id})")
        lifetime.launch(Ui) {
            // Running under the lock makes loadNext or loadPrev calls queued behind it see the
            // initial list.
            updateUnderLock {
                initFromServerImpl(listInitializer, resetHistory = false)
            }
            serverMark.finish()
        }

        // Subscribe to arena.
        val arenaMark = UserTiming.start("MessageList:loadFromArena")
        messages.arenaUpdates.observe(lifetime) { arenaMark.finish() }
    }

    /**
     * With a filtering provider the count is the search total, otherwise the channel's message
     * count; both fall back to 0.
     */
    override val totalMessages: Property<Int> =
        if (provider is FilteredMessageListProvider) {
            map(provider.filterResults) { (search, _) -> search?.total ?: 0 }
        } else {
            map(channel) { it?.channel?.descriptor?.messageCount ?: 0 }
        }

    /**
     * Starts as Next so the screen shows loading until the first server load clears it.
     */
    override val loadingState: MutableProperty<LoadingState?> = PropertyImpl(LoadingState.Next)

    override val changes: Source<M2MessageList> = skip(1) // first event goes through `forEach`

    override val scrollRequests = SignalImpl<ChatMessagesScrollRequest>()

    override val value: M2MessageList
        get() = messageList

    /**
     * Changes only hmId and notifies at once, without taking the mutex.
     */
    override fun updateFirstLoadedId(id: String) {
        messageList = messageList.copy(hmId = id)
        pendingUpdate = true
        updateAndNotify()
    }

    private fun applyUpdate(
        items: List<ChannelItemModel>,
        firstVisible: Maybe<ChannelItemModel?> = Maybe.None,
        firstLoadedId: Maybe<String?> = Maybe.None,
        scrollRequest: ChatMessagesScrollRequest? = null,
        loaded: Boolean = true,
        loadingNext: Boolean? = null,
        loadingPrev: Boolean? = null,
        partialUpdate: Boolean = false,
        resetHistory: Boolean = false,
        anchorItem: ChannelItemModel? = null,
    ) {
        // A list that is not ready changes nothing and sets no pending update.
        if (!loaded) {
            return
        }

        val current = messageList.values
        // Whether the new items can be merged into the loaded ones
        val containsSameInterval = when {
            resetHistory -> false
            items.isEmpty() || current.isEmpty() -> true
            rangesOverlap(items.first() to items.last(), current.first() to current.last()) -> true
            anchorItem == null -> false
            else -> rangesOverlap(current.first() to current.last(), anchorItem to anchorItem)
        }

        // A partial update that cannot be merged is dropped rather than replacing the list.
        if (!containsSameInterval && partialUpdate) {
            return
        }

        // Local items are merged only on the step from not at the end to at the end, so later
        // updates at the end do not add them again.
        val wasAtEnd = containsSameInterval && needsUpdate(current, messageList.hasNext, messageList.hasPrev)
        val isAtEnd = if (containsSameInterval) {
            needsUpdate(items + current, loadingNext ?: messageList.hasNext, loadingPrev ?: messageList.hasPrev)
        } else {
            needsUpdate(items, loadingNext ?: true, loadingPrev ?: true)
        }

        var newItems = if (containsSameInterval) mergeItems(current, items, emptySet()) else items

        // Local items are added only once the end is reached; temporary ones are always kept.
        if (!wasAtEnd && isAtEnd) {
            // The end is reached: add the local items that are not older than the oldest loaded message
            val oldest = newItems.filter { !it.isTemporary() }.minByOrNull { it.timestamp }
            val localItems = itemsByKey.values.filter {
                oldest == null || it.isTemporary() || it.timestamp >= oldest.timestamp
            }
            newItems = mergeItems(newItems, localItems, emptySet())
        }

        // A null flag keeps the current value when merging and means more is available when
        // replacing; e.g. replacing with loadingNext = null gives hasNext = true.
        val hasNext = if (containsSameInterval) loadingNext ?: messageList.hasNext else loadingNext ?: true
        val hasPrev = if (containsSameInterval) loadingPrev ?: messageList.hasPrev else loadingPrev ?: true
        // Maybe.None keeps the existing value and Maybe.Just(null) clears it; on replace, None
        // also gives null.
        val loadedId = if (containsSameInterval) {
            if (firstLoadedId.isPresent()) firstLoadedId.getOrNull() else messageList.hmId
        } else {
            firstLoadedId.getOrNull()
        }
        val visible = if (containsSameInterval) {
            if (firstVisible.isPresent()) firstVisible.getOrNull() else messageList.model
        } else {
            firstVisible.getOrNull()
        }

        // hmId is kept only if a message with that id is in the new items.
        messageList = M2MessageList(
            newItems,
            hasNext,
            hasPrev,
            true,
            if (newItems.any { it.id == loadedId }) loadedId else null,
            true,
            visible,
        )
        // The list carries no scroll request; a new one goes straight to the screen.
        scrollRequest?.let { scrollRequests.fire(it) }
        pendingUpdate = true
    }

    /**
     * True when no newer page remains and either a non-temporary message is loaded or no older
     * page remains; e.g. hasNext false, hasPrev true and only temporary items gives false.
     */
    private fun needsUpdate(items: List<ChannelItemModel>, hasNext: Boolean, hasPrev: Boolean): Boolean {
        return !hasNext && (items.any { !it.isTemporary() } || !hasPrev)
    }

    private suspend fun updateUnderLock(
        notify: Boolean = false,
        afterUnlock: () -> Unit = {},
        action: suspend () -> Unit,
    ) {
        mutex.withLock {
            action()
        }

        // Runs after the mutex is released and before subscribers are notified.
        afterUnlock()

        if (pendingUpdate || notify) {
            updateAndNotify()
        }
    }

    private fun updateAndNotify() {
        pendingUpdate = false
        updateSignal.fire()
    }

    /**
     * The condition is checked inside the lock, so a second loadPrev queued behind the first sees
     * hasPrev as that first page left it.
     */
    private suspend fun loadMoreIf(condition: (M2MessageList) -> Boolean, load: suspend () -> Unit) {
        updateUnderLock {
            if (condition(messageList)) {
                load()
            }
        }
    }

    override suspend fun loadPrev() {
        loadMoreIf({ it.hasPrev }, { loadPrevImpl() })
    }

    override suspend fun loadNext() {
        loadMoreIf({ it.hasNext }, { loadNextImpl() })
    }

    override suspend fun jumpTo(predicate: (ChannelItemModel) -> Boolean, position: MessagesRangePosition) {
        updateUnderLock(notify = true) {
            jumpToImpl(predicate, position)
        }
    }

    override suspend fun jumpToLatest() {
        logger.debug { "Jump to latest" }

        updateUnderLock(notify = true) {
            jumpToImpl({ false }, MessagesRangePosition.Latest)
        }
    }

    /**
     * The sink reads messageList each time the signal fires, not a copy taken here; it is
     * registered before the current value is sent.
     */
    override fun forEach(sink: (M2MessageList) -> Unit, lifetime: Lifetime) {
        if (lifetime.isTerminated) {
            return
        }
        updateSignal.forEach({ sink(messageList) }, lifetime)
        sink(messageList)
    }

    override suspend fun resetLimit() {
        updateUnderLock {
            val items = messageList.values
            // Example: with pageSize 50 and 120 loaded items only the newest 50 are kept;
            // resetHistory forces a replace, and hasPrev is true because older items were dropped.
            if (items.size > mode.pageSize) {
                applyUpdate(
                    items = items.takeLast(mode.pageSize),
                    loadingNext = messageList.hasNext,
                    loadingPrev = true,
                    resetHistory = true,
                )
            }
        }
    }

    override suspend fun reload() {
        updateUnderLock {
            initFromServerImpl(listInitializer, resetHistory = true)
        }
    }

    /**
     * The new instance shares this one's lifetime, container and contact, starts with no list, and
     * loads around the contact's last read time and message.
     */
    override fun withProvider(provider: M2MessageListProvider): M2MessageListReadonlyVm {
        return M2ChannelMessagesReadonlyVm(
            lifetime,
            mode,
            messages,
            contact,
            channel,
            provider,
            FirstUnreadAnchor(
                contact.value.lastReadTime?.toEpochMillis(),
                contact.value.lastReadMessageId(),
            ),
            null,
        )
    }

    fun channelId(): String {
        // Throws while the contact has no channel id, which makes the loaders below fail.
        return contact.value.channelId() ?: error("Channel is not ready")
    }

    internal suspend fun initFromServerImpl(initializer: M2MessageListInitializer, resetHistory: Boolean) {
        try {
            // backoff repeats the initializer call; whatever happens, the finally block clears
            // loadingState.
            val list = backoff { initializer.initialize(this@M2ChannelMessagesReadonlyVm) }

            logger.debug {
                "Load ${list.values.size} messages from server" +
                    if (list.values.isNotEmpty()) ": ${list.values.first().id} - ${list.values.last().id}" else ""
            }

            val loadedId = list.hmId
            applyUpdate(
                items = list.values,
                firstVisible = Maybe.Just(list.model()),
                firstLoadedId = if (loadedId == null) Maybe.None else Maybe.Just(loadedId),
                loaded = list.ready,
                loadingNext = list.hasNext,
                loadingPrev = list.hasPrev,
                resetHistory = resetHistory,
            )
        } finally {
            loadingState.value = null
        }
    }

    internal suspend fun loadNextImpl() {
        loadingState.value = LoadingState.Next
        try {
            // Temporary items are skipped; with none loaded, time is null and loadAfter gets null.
            val lastLoaded = messageList.values.lastOrNull { !it.isTemporary() }
            val time = lastLoaded?.created
            val response = backoff {
                persistence.loadAfter(channelId(), time, mode.pageSize, messages)
            }

            applyUpdate(
                items = toItemModels(response.range().messages, messages),
                firstVisible = Maybe.None,
                firstLoadedId = Maybe.None,
                loadingNext = response.hasNext,
                anchorItem = lastLoaded,
            )
        } finally {
            loadingState.value = null
        }
    }

    internal suspend fun loadPrevImpl() {
        loadingState.value = LoadingState.Prev
        try {
            val oldestFirst = messageList.values.firstOrNull { !it.isTemporary() }
            val time = oldestFirst?.created
            val response = backoff {
                persistence.loadBefore(channelId(), time, mode.pageSize, messages)
            }

            applyUpdate(
                items = toItemModels(response.range().messages, messages),
                firstVisible = Maybe.Just(response.range().anchor?.let { toItemModel(it, messages) }),
                loadingPrev = response.hasPrev,
                anchorItem = oldestFirst,
            )
        } finally {
            loadingState.value = null
        }
    }

    internal suspend fun jumpToImpl(
        predicate: (ChannelItemModel) -> Boolean,
        position: MessagesRangePosition,
    ): ChannelItemModel? {
        val loaded = messageList.values.firstOrNull(predicate)

        logger.debug { "Jump to $position" }

        // Already loaded: empty items take the merge path, so only hmId and the highlighted scroll
        // change; hmId is the link's message id, or null for other positions.
        if (loaded != null) {
            applyUpdate(
                items = emptyList(),
                firstLoadedId = Maybe.Just((position as? MessagesRangePosition.MessageLink)?.messageId),
                scrollRequest = ChatMessagesScrollRequest.FocusMessage(loaded.id).also { it.highlight = true },
            )

            return loaded
        }

        // From here the method returns after the page is applied, or null when nothing matched.
        loadingState.value = LoadingState.Next

        try {
            val response = persistence.loadRange(channelId(), position, mode.pageSize, messages)

            val items = toItemModels(response.range.messages, messages)
            val found = items.firstOrNull(predicate)

            // An empty page leaves the list unchanged and returns null.
            if (items.isNotEmpty()) {
                var loadingPrev = response.hasPrev
                if (loadingPrev == null) {
                    // Example: pageSize 50 and 50 items starting at t=100 while the oldest loaded
                    // one is at t=200: 100 >= 200 is false, so hasPrev stays true; with nothing
                    // loaded the -1 bound makes it null, leaving applyUpdate's defaults.
                    loadingPrev = items.size >= mode.pageSize
                    val firstLoaded = messageList.values.firstOrNull { !it.isTemporary() }
                    // Only report older messages when the page starts before the loaded ones
                    if (items.first().timestamp >= (firstLoaded?.timestamp ?: -1L)) {
                        loadingPrev = null
                    }
                }

                var loadingNext = response.hasNext
                if (loadingNext == null) {
                    // A full page suggests more newer messages, unless it ends no later than the
                    // newest loaded one; with nothing loaded Long.MAX_VALUE makes it null.
                    loadingNext = items.size >= mode.pageSize
                    val lastLoaded = messageList.values.lastOrNull { !it.isTemporary() }
                    // Only report newer messages when the page ends after the loaded ones
                    if (items.last().timestamp <= (lastLoaded?.timestamp ?: Long.MAX_VALUE)) {
                        loadingNext = null
                    }
                }

                applyUpdate(
                    items = items,
                    firstVisible = Maybe.Just(response.range.anchor?.let { toItemModel(it, messages) }),
                    firstLoadedId = Maybe.Just(found?.id),
                    scrollRequest = found?.let {
                        ChatMessagesScrollRequest.FocusMessage(it.id).also { request -> request.highlight = true }
                    },
                    loadingNext = loadingNext,
                    loadingPrev = loadingPrev,
                )
            }

            // For jumpToLatest the predicate always fails, so this is null even after the latest
            // page is loaded.
            return found
        } finally {
            loadingState.value = null
        }
    }
}
