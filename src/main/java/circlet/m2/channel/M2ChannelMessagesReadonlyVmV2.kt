/*
 * Keeps one channel's shown window of messages and how far it reaches in each direction.
 * Construction starts a UI coroutine that loads from the local store (only when no existing list
 * was passed in) and then from the server. Every change to the window runs under one mutex:
 * initial loads, local item changes, paging, jumps and reloads. Most changes replace messageList
 * through updateMessageList, which sets pendingUpdate. updateUnderLock then fires updateSignal
 * once the lock is released. Consumers read the current window through value, source() and
 * forEach.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2ChannelMode
import circlet.m2.contacts2.channelId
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
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.awaitTrue
import runtime.reactive.map
import runtime.reactive.property.map

/**
 * The message list of a real channel that keeps the loaded messages in the local store: it opens
 * from the store first (when the store has the channel), then from the server, and pages through
 * the store before asking the server.
 */
class M2ChannelMessagesReadonlyVmV2(
    override val lifetime: Lifetime,
    val channelMode: M2ChannelMode,
    val messagesContainer: ChatMessagesContainer,
    val contact: Property<ChatContactRecord>,
    private val channel: Property<M2ChannelRecord?>,
    val listProvider: M2MessageListProvider,
    val listInitializer: M2MessageListInitializer,
    existing: M2MessageList?,
) : M2MessageListReadonlyVm, Lifetimed {

    /**
     * The logger name takes the contact key once, when the object is built.
     */
    internal val logger = KLoggers.logger("M2ChannelMessagesReadonlyVmV2(${contact.value.key})")

    /**
     * Tracks the channel's items for this lifetime; its change batches feed mergeChanges.
     */
    val itemsMap: ObservableMap<String, ChannelItemModel> = listProvider.observeItems(lifetime, messagesContainer)
    val listWithPersistence = M2MessageListWithPersistence(messagesContainer.persistence, listProvider, itemsMap)

    /**
     * Throws while the contact has no channel id, so any server load started before then fails.
     */
    val channelId: String
        get() = contact.value.channelId() ?: error("Channel is not ready")

    /**
     * Serializes every replacement of messageList, so a merge cannot interleave with a page load.
     */
    private val mutex = Mutex()
    private val updateSignal = SignalImpl<Unit>()
    /**
     * Becomes true only when loadFromServer returns without throwing. awaitInitialLoad waits on
     * it.
     */
    private val serverLoaded = PropertyImpl(false)

    /**
     * When an existing list is passed in, it is shown at once and the store load is skipped.
     */
    internal var messageList: M2MessageList = existing ?: M2MessageList.empty

    /**
     * Starts at Next because the initial load is already under way; loadFromServer clears it in
     * its finally block.
     */
    override val loadingState: PropertyImpl<LoadingState?> = PropertyImpl(LoadingState.Next)

    override val channelRecord: Property<M2ChannelRecord?>
        get() = channel

    override val contactRecord: Property<ChatContactRecord>
        get() = contact

    /**
     * Follows the contact's unread counter, and is 0 when there is no unread status.
     */
    override val unreadCount: Property<Int> = map(contact) { it.unreadStatus?.counter ?: 0 }

    /**
     * With a filtering provider, the total is the provider's unread count; otherwise it is the
     * channel record's totalMessages. A null becomes 0 either way.
     */
    override val totalMessages: Property<Int> =
        if (listProvider is FilteredMessageListProvider) {
            map(listProvider.unreadCount) { lt: Lifetimed, count: Int? -> M2ChannelMessagesReadonlyVmV2TotalMessagesFromUnreadCount()(lt, count) }
        } else {
            map(channel) { lt: Lifetimed, record: M2ChannelRecord? -> M2ChannelMessagesReadonlyVmV2TotalMessagesFromChannel()(lt, record) }
        }

    override val value: M2MessageList
        get() = messageList

    init {
        logger.info { "Use initializer: ${listInitializer::class.simpleName}" }

        // Local changes of the shown messages are merged into the list and announced as list changes.
        // (a batch's changes are copied at once: the map clears its batch after the emit)
        itemsMap.changes.forEach({ batch ->
            val changes = batch.toList()
            // Each batch gets its own UI coroutine, which waits on the mutex behind any running
            // load.
            lifetime.launch(Ui) {
                // notify is needed because mergeChanges does not set pendingUpdate itself.
                updateUnderLock(notify = true) { M2ChannelMessagesReadonlyVmV2UpdateUnderLock2()(); mergeChanges(changes) }
            }
        }, lifetime)

        // Runs the store load before the server load, so stored messages can show first and the
        // server window then replaces them.
        lifetime.launch(Ui) {
            if (existing == null) {
                val arenaMark = UserTiming.startMark("MessageList:loadFromArena(${contact.value.key})")
                updateUnderLock { loadFromArena(arenaMark) }
            }
            val serverMark = UserTiming.startMark("MessageList:loadFromServer(${contact.value.key})")
            updateUnderLock { loadFromServer() }
            UserTiming.reportWithoutData(serverMark)
            // Set only after the server result has been applied and the lock released.
            serverLoaded.value = true
        }
    }

    /**
     * A shown message is replaced or removed as its item changes; a new item joins the list when the
     * newest messages are shown and it is not older than the oldest shown one (or nothing older is left).
     */
    private fun mergeChanges(changes: Iterable<ObservableMap.Change<String, ChannelItemModel>>) {
        // The LinkedHashMap keeps the shown order. Replaced items stay in place, and new ones are
        // added at the end.
        val values = messageList.values.associateByTo(LinkedHashMap()) { it.id }
        // Pending messages are left out, so only confirmed messages set the oldest time.
        val oldest = messageList.values.filterNot { it.isPending }.minByOrNull { it.time }
        for (change in changes) {
            val new = change.newValue
            when {
                change.key in values -> if (new == null) values.remove(change.key) else values[change.key] = new
                // Ignores removals of unknown keys, updates to items that are not shown, and every
                // new item while newer messages are still unloaded (hasNext). Otherwise a new item
                // is added if it is not older than the oldest shown one, or if no older history
                // exists. For example, with the oldest at 100, an item at 90 is dropped while
                // hasPrev is true.
                new == null || change.oldValue != null || messageList.hasNext -> {}
                (oldest != null && oldest.time <= new.time) || !messageList.hasPrev -> values[change.key] = new
            }
        }
        // copy keeps every flag, the model and hmId; only the values change.
        messageList = messageList.copy(values = values.values)
    }

    private suspend fun loadFromArena(mark: circlet.platform.api.Mark) {
        // A batch size of 0 turns off loading from the store. An empty item map means the store
        // has nothing for this channel.
        if (channelMode.arenaBatchSize == 0 || itemsMap.isEmpty()) return
        val list = listInitializer.createPersistentList(channelMode.arenaBatchSize, contact.value, listWithPersistence) ?: return
        logger.debug { "Loaded records from arena: ${list.values.size}" }
        // The model is wrapped in Just so that even a null model replaces the old one. A null hmId
        // becomes None, which keeps the previous one.
        updateMessageList(list.values, Maybe.Just(list.model), list.hmId?.let { Maybe.Just(it) } ?: Maybe.None,
            list.ready, list.hasNext, list.hasPrev, fromArena = true)
        UserTiming.reportWithoutData(mark)
    }

    private suspend fun loadFromServer() {
        try {
            // The initializer's server load runs inside backoff(3). A null list leaves the store
            // window as it is.
            val list = backoff(3) {
                listInitializer.createMessageList(channelId, listProvider, channelMode.serverBatchSize, messagesContainer)
            }
            if (list != null) {
                logger.debug {
                    val messages = list.values
                    val firstInfo = if (messages.isNotEmpty()) ": ${messages.first().itemId} - ${messages.last().itemId}" else ""
                    "Load ${messages.size} messages from server$firstInfo"
                }
                updateMessageList(list.values, Maybe.Just(list.model), list.hmId?.let { Maybe.Just(it) } ?: Maybe.None,
                    list.ready, list.hasNext, list.hasPrev)
            }
        } finally {
            // Clears the loading state even when the load throws.
            loadingState.value = null
        }
    }

    /**
     * Replaces the shown window; a page from the server is also written to the local store.
     */
    internal suspend fun updateMessageList(
        values: Collection<ChannelItemModel>,
        model: Maybe<ChannelItemModel?>,
        hmId: Maybe<String>,
        ready: Boolean,
        hasNext: Boolean,
        hasPrev: Boolean,
        fromArena: Boolean = false
    ) {
        // firstTime and lastTime come from the minimum and maximum time, not from the list order.
        val list = M2MessageList(
            values = values,
            hasNext = hasNext,
            hasPrev = hasPrev,
            ready = ready,
            hmId = if (hmId.isPresent()) hmId.getOrNull() else messageList.hmId,
            serverReady = !fromArena || messageList.serverReady,
            model = if (model.isPresent()) model.getOrNull() else messageList.model,
            firstTime = values.minByOrNull { it.time }?.created,
            lastTime = values.maxByOrNull { it.time }?.created,
        )
        messageList = list
        // Tells updateUnderLock to fire the signal after the lock is released.
        pendingUpdate = true
        if (!fromArena) {
            // Only server results are written to the store, since arena lists came from it. The
            // whole window is written, merged pages included.
            messagesContainer.persistence?.insert(list.values)
        }
    }

    private var pendingUpdate = false

    /**
     * The signal fires outside the mutex, so listeners run without holding the lock. The flag is
     * reset before firing.
     */
    private suspend fun updateUnderLock(notify: Boolean = false, action: suspend () -> Unit) {
        mutex.withLock { action() }
        if (pendingUpdate || notify) {
            pendingUpdate = false
            updateSignal.fire(Unit)
        }
    }

    override fun setQuery(query: String?) {
        // Sets hmId directly and notifies without taking the mutex.
        messageList = messageList.copy(hmId = query)
        updateSignal.fire(Unit)
    }

    override fun observeChanges(): Source<Iterable<ObservableMap.Change<String, ChannelItemModel>>> = itemsMap.changes

    /**
     * The new view model always anchors at the contact's read time and gets no existing list, so
     * it loads from the store and then the server by itself. A null read time falls back to the
     * latest messages.
     */
    override fun withProvider(provider: M2MessageListProvider): M2MessageListReadonlyVm =
        M2ChannelMessagesReadonlyVmV2(
            lifetime,
            channelMode,
            messagesContainer,
            contact,
            channel,
            provider,
            FirstUnreadAnchor(contact.value.readTime?.toEpochMillis()),
            null
        )

    override fun provider(): M2MessageListProvider = listProvider

    /**
     * Each signal is mapped to messageList as it is at the moment of emission.
     */
    override fun source(): Source<M2MessageList> = updateSignal.map { messageList }

    /**
     * Subscribes first and then pushes the current window once, so the sink sees the present state
     * even if no update follows. An already ended lifetime gets nothing.
     */
    override fun forEach(sink: (M2MessageList) -> Unit, lifetime: Lifetime) {
        if (lifetime.isTerminated) return
        updateSignal.forEach({ sink(messageList) }, lifetime)
        sink(messageList)
    }

    override suspend fun awaitInitialLoad() {
        serverLoaded.awaitTrue(lifetime)
    }

    override suspend fun scrollToMatching(
        predicate: (ChannelItemModel) -> Boolean,
        position: MessagesRangePosition,
        onScrolled: (ChannelItemModel?) -> Unit
    ) {
        var found: ChannelItemModel? = null
        // found is set under the lock. onScrolled runs only after the lock is released and the
        // signal has fired.
        updateUnderLock(notify = true) { found = jumpToImpl(predicate, position) }
        onScrolled(found)
    }

    override suspend fun reloadLatest() {
        // Passing Maybe.None keeps the current highlighted item over the reloaded newest window.
        updateUnderLock {
            loadingState.value = LoadingState.Next
            val list = try {
                backoff(3) { LatestMessagesProvider.createMessageList(channelId, listProvider, channelMode.serverBatchSize, messagesContainer) }
            } finally {
                loadingState.value = null
            }
            if (list != null) {
                updateMessageList(list.values, Maybe.Just(list.model), Maybe.None, list.ready, list.hasNext, list.hasPrev)
            }
        }
    }

    override suspend fun loadOlder() = loadPrevious()

    override suspend fun loadPrevious() {
        updateUnderLock {
            M2ChannelMessagesReadonlyVmV2LoadMoreIf2(this, M2ChannelMessagesReadonlyVmV2LoadPrev2()::invoke) { loadPage(LoadDirection.Prev) }.invoke()
        }
    }

    override suspend fun loadNext() {
        updateUnderLock {
            M2ChannelMessagesReadonlyVmV2LoadMoreIf2(this, M2ChannelMessagesReadonlyVmV2LoadNext2()::invoke) { loadPage(LoadDirection.Next) }.invoke()
        }
    }

    /** Loads one page before the oldest or after the newest confirmed message and merges it in. */
    private suspend fun loadPage(direction: LoadDirection) {
        // The loading state shows which end is being fetched.
        loadingState.value = if (direction == LoadDirection.Prev) LoadingState.Prev else LoadingState.Next
        try {
            // Pending messages are excluded. The edge is taken by list position (first or last),
            // not by time.
            val confirmed = messageList.values.filter { !it.isPending }
            val edge = if (direction == LoadDirection.Prev) confirmed.firstOrNull() else confirmed.lastOrNull()
            // With no confirmed message there is nothing to anchor the page on. The return still
            // passes through finally.
            val time = edge?.created ?: return
            val response = backoff(3) {
                if (direction == LoadDirection.Prev) M2ChannelMessagesReadonlyVmV2LoadPrevResponse1(this, time)()
                else M2ChannelMessagesReadonlyVmV2LoadNextResponse1(this, time)()
            }
            val page = response.range.messages.toModels(messagesContainer)
            // The page's version wins for ids already shown. Existing ids keep their order, and
            // ids new to the window follow after them.
            val merged = (messageList.values.associateBy { it.id } + page.associateBy { it.id }).values
            updateMessageList(
                merged,
                Maybe.None,
                Maybe.None,
                true,
                if (direction == LoadDirection.Next) response.hasNext ?: (page.size >= channelMode.loadMoreSize) else messageList.hasNext,
                if (direction == LoadDirection.Prev) response.hasPrevious ?: (page.size >= channelMode.loadMoreSize) else messageList.hasPrev
            )
        } finally {
            loadingState.value = null
        }
    }

    /**
     * Brings the first message that [predicate] accepts into the list: from the loaded window when
     * it is there, else by loading the range at [position]. Returns the message, or null.
     */
    internal suspend fun jumpToImpl(
        predicate: (ChannelItemModel) -> Boolean,
        position: MessagesRangePosition
    ): ChannelItemModel? {
        // The loaded window is searched first, so no request is made when the message is already
        // there.
        val loaded = messageList.values.firstOrNull(predicate)
        logger.debug { "Jump to $position" }
        if (loaded != null) {
            // Only the model and hmId change; the shown window stays as it was.
            messageList = messageList.copy(model = loaded, hmId = loaded.id)
            pendingUpdate = true
            return loaded
        }
        loadingState.value = LoadingState.Next
        try {
            // The range goes through the store-aware wrapper. A null response returns null, and
            // finally still clears the loading state.
            val response = listWithPersistence.loadRange(channelId, position, channelMode.loadMoreSize, messagesContainer) ?: return null
            val items = response.range.messages.toModels(messagesContainer)
            val found = items.firstOrNull(predicate)
            // An empty range keeps the current window. If items arrived but none matched, the
            // model becomes null through Just(null) and the previous hmId is kept.
            if (items.isNotEmpty()) {
                updateMessageList(
                    items,
                    Maybe.Just(found),
                    found?.let { Maybe.Just(it.id) } ?: Maybe.None,
                    true,
                    response.hasNext ?: (items.size >= channelMode.loadMoreSize),
                    response.hasPrevious ?: (items.size >= channelMode.loadMoreSize)
                )
            }
            return found
        } finally {
            loadingState.value = null
        }
    }
}
