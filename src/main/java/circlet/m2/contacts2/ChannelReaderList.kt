/*
 * Keeps a paged, filtered and sorted list of chat contacts for one channel group by merging
 * records from a local arena cache with batches fetched from the server. Arena snapshots and
 * server batches are published into contactsForMerge. mergedContacts joins them with drafts and
 * mute settings, dropping repeated ids. elementsProperty then filters by groupFilter, separates
 * pinned records, sorts the rest and trims them to the loaded page size. Each Connected status
 * refetches the first batch while reconnecting the arena, and loadMore requests later pages one at
 * a time under a mutex using the server's next token.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.asM2
import circlet.m2.channel.AsyncContactsResolver
import circlet.m2.channel.DraftInContactList
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.UserTiming
import circlet.platform.api.dateTimeFromMillis
import circlet.platform.api.isSelfIdentified
import circlet.platform.api.makeRecordId
import circlet.platform.api.millisecondsOf
import circlet.platform.api.oauth.containsFlag
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import circlet.workspaces.Workspace
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.asyncWithLifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchTask
import libraries.klogging.KLoggers
import runtime.Ui
import runtime.batch.BatchInfo
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.awaitReady
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.reactive.mutableProperty
import runtime.reactive.toRefComparable
import runtime.reactive.valueOrNull
import runtime.x.XFilteredListState
import java.util.LinkedHashSet

class ChannelReaderList(
    override val lifetime: LifetimeSource,
    private val workspace: Workspace,
    private val arenaFetcher: ChatContactsArenaCache,
    private val groupId: String,
    val groupFilter: ContactFilter,
    private val pinnedComparator: Comparator<ChatContactRecord>,
    private val batchSize: Int,
    private val openedContact: Property<ContactState>,
    private val muteProvider: LoadingProperty<ContactMuteProvider>,
) : XFilteredListState<ChatContactRecord> {
    private val logName: String get() = "ChannelReaderList_${groupId}"

    init {
        // The resolver instance is created for this lifetime but not kept.
        AsyncContactsResolver(workspace, lifetime)
    }

    /**
     * Each loadMore adds batchSize here, and elementsProperty shows up to batchSize + offset
     * unpinned contacts.
     */
    private var offset = 0
    /**
     * Token for the next page. Only loadMore reads it, because the first load after connecting
     * passes a null token.
     */
    private var nextToken = "0"
    /**
     * Serialises loadMore so that two concurrent calls cannot both fetch with the same nextToken.
     */
    private val mutex = Mutex()

    /**
     * Filled from the offset field of each server response, which loadFromServer also treats as
     * the total count.
     */
    private val totalCount = mutableProperty<Int?>(null)
    /**
     * left holds the arena snapshot and right holds the latest server batch. The value stays null
     * until the arena is ready, and while it is null mergedContacts is null and elements is empty.
     */
    private val contactsForMerge = mutableProperty<ContactsForMerge?>(null)
    private val mergedContacts = derived {
        (read(contactsForMerge) ?: return@derived null).run {
            val mutedProvider = read(muteProvider).valueOrNull()?.isChannelTypeMuted?.let { watchable -> read(watchable) }

            // Drafts are only used when the client feature flags include draftsContactList;
            // otherwise the list is empty.
            val drafts = workspace.chat.drafts.takeIf {
                workspace.client.features.containsFlag(ClientSupportFlag.draftsContactList)
            }?.draftsInContactList?.let { it1 -> read(it1) } ?: emptyList()

            val contactsIndex = workspace.chat.asyncContactsResolver.liveRecords(this@derived)

            ArrayList<ChatContactRecord>().apply {
                val ids = LinkedHashSet<String>()

                // Server records go in first, so when an id appears in both lists the server copy
                // wins: ids.add rejects the arena duplicate later.
                appendRecords(ids, drafts, mutedProvider, this, right)
                appendRecords(ids, drafts, mutedProvider, this, left)


                // A draft whose channel is in neither list becomes a synthetic record built from
                // the resolver's live record. It is not archived, has readTime at epoch 0 and gets
                // a fresh temporary id. Drafts with no channelId, or whose channel is missing from
                // the index, are dropped.
                drafts.forEach { draft ->
                    val channelId = draft.channelId
                    if (channelId != null && !ids.contains(channelId)) {
                        contactsIndex[channelId]?.let { contact ->
                            ids.add(channelId)
                            val archTemporaryId = makeRecordId(ChatContactsArena, workspace.serverName)

                            add(
                                ChatContactRecord(
                                    id = channelId, archived = false, key = contact.key, details = contact.details,
                                    channelType = contact.channelType, readTime = dateTimeFromMillis(0),
                                    draft = draft.draft, draftTime = draft.time, muted = null, temporaryId = archTemporaryId,
                                    subscribedSince = contact.subscribedSince, arenaId = contact.arenaId,
                                )
                            )
                        }
                    }

                }
            }.toRefComparable()
        }
    }

    private val elementsProperty: Property<RefComparableList<ChatContactRecord>> = derived {
        read(mergedContacts)?.underlyingList
            ?.let { list ->
                val openedContactReplaceState = read(openedContact)
                val lastCreatedMessages = read(workspace.chat.postponedMessages.lastCreatedMessageByChannelId)
                val pinned = arrayListOf<ChatContactRecord>()
                val contacts = arrayListOf<ChatContactRecord>()
                list.forEach { record ->

                    val details = record.details
                    val thread = details as? ChatContactDetails.Thread

                    // A thread whose isUnreadThread returns true is left out of the list, even if
                    // the filter accepts it.
                    val isUnreadThread = thread?.isUnreadThread()

                    val isOpened = openedContactReplaceState.request.key?.value == record.key

                    if (groupFilter.accepts(record, isOpened) && isUnreadThread != true) {
                        // Pinned records skip the duplicate and archive checks below and are
                        // appended after the trimmed contacts, so the page size never cuts them.
                        if (record.pinned) {
                            pinned.add(record)
                            return@forEach
                        }

                        // Lazy so that the scan over the whole list only runs when one of the two
                        // checks below reaches it. It is true when some record with the same key
                        // is not self-identified.
                        val hasDuplicates by lazy {
                            list.any { duplicate -> duplicate.key == record.key && !duplicate.isSelfIdentified() }
                        }

                        if (isOpened && record.isSelfIdentified() && hasDuplicates) return@forEach
                        if (!record.draft.isNullOrEmpty() && record.isSelfIdentified() && hasDuplicates) return@forEach
                        // An archived record with no draft is kept only when it is the opened
                        // contact or has a postponed message recorded for its id.
                        if (record.archived && record.draft.isNullOrEmpty()) {
                            if (!isOpened) {
                                if (!lastCreatedMessages.containsKey(record.id)) {
                                    return@forEach
                                }
                            }
                        }

                        contacts.add(record)
                    }
                }

                // Latest of the last message time, last child message time and last postponed
                // message time, with -1 when none exists.
                fun ChatContactRecord.calculateRecentTime(): Long {
                    return maxOf(
                        lastMessage?.time ?: -1L,
                        lastChildMessageTime ?: -1L,
                        lastCreatedMessages[id]?.time?.let { time -> millisecondsOf(time) } ?: -1L,
                        -1L
                    )
                }

                pinned.sortWith(pinnedComparator)
                // Records with a draftTime come first, because a missing draftTime counts as 0.
                // Ties are then ordered by most recent activity.
                contacts.sortWith(
                    compareByDescending<ChatContactRecord> { parent -> parent.draftTime ?: 0L }
                        .thenByDescending { parent -> parent.calculateRecentTime() }
                )
                // For example, with batchSize 20 after two loadMore calls (offset 40), at most 60
                // contacts are shown, followed by all pinned records.
                val list = contacts.take(batchSize + offset) + pinned
                list
            }
            ?.toRefComparable() ?: emptyList<ChatContactRecord>().toRefComparable()
    }

    private suspend fun loadFromServer(info: BatchInfo): List<ChatContactRecord> {
        val fromServer = withFullResolve { M2Ex(workspace.client.apiService.asM2()).listChannels(groupId, info) }
        if (logger.isDebugEnabled) {
            logger.debug("$logName fromServer size=${fromServer.items.size} next=${fromServer.next} totalCount=${fromServer.offset} hash=${fromServer.items.hashCode()}")
        }
        totalCount.value = fromServer.offset
        // With the flag set, a full batch means more may follow: for batchSize 20, 20 items gives
        // true and 19 gives false. Without it, the batch size is compared with the reported total:
        // 20 items of a total of 50 gives true, and an empty batch gives false.
        val hasMore = if (workspace.client.features.containsFlag(ClientSupportFlag.noSizeInM2ContactsBatch)) {
            fromServer.items.size >= info.batchSize
        } else {
            if (fromServer.items.isNotEmpty())
                fromServer.items.size < (fromServer.offset ?: 0)
            else
                false
        }
        this.hasMore.value = hasMore
        nextToken = fromServer.next
        return fromServer.items.map { it.resolveOrThrow<ChatContactRecord>() }
    }

    /**
     * Starts as true, so isLoading stays true until the first server batch has arrived.
     */
    private val updating = mutableProperty(true)

    private val filterText = mutableProperty("")

    override val hasMore = mutableProperty(false)
    private val initialized = mutableProperty(false)
    override val isLoading = derived {
        !read(initialized) || read(updating)
    }

    init {
        lifetime.launch(Ui) {
            val readyTiming = UserTiming.startMark("$logName:ready")
            arenaFetcher.ready.awaitReady(lifetime)
            // The arena snapshot is shown right away with no server records, before any network
            // reply.
            contactsForMerge.value =
                ContactsForMerge(arenaFetcher.contacts.value, listOf())

            // Readiness is reported early only when the arena alone yields visible elements;
            // otherwise it waits for the server load below.
            if (!initialized.value) {
                if (elementsProperty.value.isNotEmpty()) {
                    initialized.value = true
                    UserTiming.reportWithoutData(readyTiming)
                }
            }

            // Runs again for every Connected status value. Other statuses do nothing.
            workspace.client.statusProperty.forEach(lifetime) { lf, st ->
                when (st) {
                    is ConnectionStatus.Connected -> {
                        lf.launch(Ui) {
                            updating.value = true
                            val updateTimingMark = UserTiming.startMark("$logName:update")
                            arenaFetcher.arenaConnected = false
                            // The arena connection and the first-page fetch run concurrently, and
                            // both are awaited before anything is published.
                            val connection = lf.asyncWithLifetime(Ui) { arenaFetcher.ensureArenaConnected() }
                            val list = lf.asyncWithLifetime(Ui) { loadFromServer(BatchInfo(null, batchSize)) }

                            connection.await()
                            val fromServer = list.await()
                            updating.value = false
                            UserTiming.reportWithoutData(updateTimingMark)
                            contactsForMerge.value = ContactsForMerge(arenaFetcher.contacts.value, fromServer)
                            if (!initialized.value) {
                                initialized.value = true
                                UserTiming.report(readyTiming, "")
                            }
                            // From here on, each arena emission replaces contactsForMerge with an
                            // empty server list. The isTerminated check stops an emission whose
                            // lifetime has already ended from overwriting the state.
                            arenaFetcher.contacts.forEach(lf) { lt, records ->
                                lt.launchTask(Ui) {
                                    if (!lt.isTerminated) {
                                        contactsForMerge.value = ContactsForMerge(records, listOf())
                                    }
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }

        }
    }


    override val ready: Property<Boolean> get() = initialized
    val hasMoreProperty: Property<Boolean> get() = hasMore
    val isLoadingProperty: Property<Boolean> get() = isLoading
    override val total: Property<Int?> get() = totalCount
    override val elements: Property<RefComparableList<ChatContactRecord>> get() = elementsProperty
    override val query: MutableProperty<String> get() = filterText
    /**
     * Does nothing when the last response reported no more pages. Otherwise it fetches with
     * nextToken, widens offset and publishes the arena snapshot together with the new batch only.
     */
    override suspend fun loadMore() {
        mutex.withLock {
            if (!hasMore.value) {
                if (logger.isDebugEnabled) {
                    logger.debug("${logName} has no more elements")
                }
                return
            }
            updating.value = true
            val updateTimingMark = UserTiming.startMark("$logName:update")


            val fromServer = loadFromServer(BatchInfo(nextToken, batchSize))
            offset += batchSize
            if (logger.isDebugEnabled) {
                logger.debug("${logName} more() currentOffset=${offset} next=${nextToken}")
            }
            contactsForMerge.value = ContactsForMerge(arenaFetcher.contacts.value, fromServer)
            updating.value = false
            UserTiming.reportWithoutData(updateTimingMark)
        }
    }




    fun lifetimeProperty(): Lifetime = lifetime

    companion object {
        val logger = KLoggers.logger(ChannelReaderList::class)
        /**
         * Appends each record from `from` to `to` unless its id is already in ids. Along the way
         * it attaches a matching draft by contact key and works out the muted state.
         */
        private fun appendRecords(
            ids: LinkedHashSet<String>,
            drafts: List<DraftInContactList>,
            mutedChecker: ((String) -> Boolean)?,
            to: ArrayList<ChatContactRecord>,
            from: List<ChatContactRecord>
        ) {
            from.forEach { record ->
                if (!ids.add(record.id)) {
                    return@forEach
                }
                val draft = drafts.find { draft -> draft.contactKey == record.key }
                // Muted comes from the record's own flag, then from the checker for its channel
                // type, and defaults to false.
                val isMuted = record.muted ?: mutedChecker?.invoke(record.channelType) ?: false
                // An unmuted thread takes its mute state from its parent record, looked up the
                // same way as for the record itself.
                val isMutedWithFallback = run {
                    if (isMuted) {
                        return@run true
                    }
                    val thread = record.details.asThreadDetails()
                    val topRecord = thread?.parent?.resolveOrThrow<ChatContactRecord>()
                    if (topRecord == null) {
                        return@run false
                    }

                    // Group and user channels do not pass their muting on to threads.
                    val type = topRecord.channelType
                    if (type == "group" || type == "users") {
                        return@run false
                    }

                    topRecord.muted ?: mutedChecker?.invoke(type) ?: false
                }
                // Parsed as (muted && record.muted != true) || draft != null. The copy also sets
                // draft and draftTime from the matched draft, or to null when there is none.
                if (isMutedWithFallback && record.muted != true || draft != null) {
                    to.add(
                        record.copy(
                            draft = draft?.draft, draftTime = draft?.time,
                            muted = isMutedWithFallback
                        )
                    )
                } else {
                    to.add(record)
                }
            }
        }
    }

    /**
     * Pairs the arena snapshot (left) with the server batch (right) as one value, so that both
     * change in a single property update.
     */
    private class ContactsForMerge(
        val left: List<ChatContactRecord>,
        val right: List<ChatContactRecord>
    )

    /**
     * Equality compares only the constructor properties and ignores the loaded state, offsets and
     * tokens.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelReaderList) return false
        if (lifetime != other.lifetime) return false
        if (workspace != other.workspace) return false
        if (arenaFetcher != other.arenaFetcher) return false
        if (groupId != other.groupId) return false
        if (groupFilter != other.groupFilter) return false
        if (pinnedComparator != other.pinnedComparator) return false
        if (batchSize != other.batchSize) return false
        if (openedContact != other.openedContact) return false
        if (muteProvider != other.muteProvider) return false
        return true
    }

    /**
     * Hashes the same properties as equals, so equal instances get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = lifetime.hashCode()
        result = 31 * result + workspace.hashCode()
        result = 31 * result + arenaFetcher.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupFilter.hashCode()
        result = 31 * result + pinnedComparator.hashCode()
        result = 31 * result + batchSize
        result = 31 * result + openedContact.hashCode()
        result = 31 * result + muteProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChannelReaderList(lifetime=$lifetime, workspace=$workspace, arenaFetcher=$arenaFetcher, groupId=$groupId, groupFilter=$groupFilter, pinnedComparator=$pinnedComparator, batchSize=$batchSize, openedContact=$openedContact, muteProvider=$muteProvider)"
    }

}
