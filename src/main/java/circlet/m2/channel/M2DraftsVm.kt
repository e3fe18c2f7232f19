/*
 * Keeps per-contact chat message drafts in step across three places: an in-memory map of
 * containers, a local persistence substorage, and server draft records read from an arena. The
 * init coroutine loads persisted snapshots, starts two queues of suspend jobs (local writes and
 * server saves), resolves the arena, consumes raw snapshot strings, and subscribes to live server
 * records, and only then sets `initialized`, which `get` and `clear` wait for. Conflicts are
 * settled by comparing a container's draftTimestamp with record versions, and by tag plus isDirty
 * to recognise echoes of this client's own saves. A derived list of previews feeds the contact
 * list and the contacts resolver.
 */
package circlet.m2.channel

import circlet.BrowserTabsBus
import circlet.client.M2Ex
import circlet.client.api.attachmentsLabel
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2DraftsArena
import circlet.client.api.impl.asM2
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.contactRef
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis
import circlet.platform.client.ClientArena
import circlet.platform.client.records
import circlet.platform.client.recordsLive
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.launchWithLifetime
import libraries.io.random.Random
import runtime.dispatcher
import runtime.json.parseElement
import runtime.json.serialize
import runtime.reactive.*
import runtime.reactive.property.map
import runtime.reactive.forEachLifetime
import libraries.klogging.KLoggers

private val logger = KLoggers.logger {}

class M2DraftsVm(val workspace: Workspace, private val browserTabsBus: BrowserTabsBus?) : Lifetimed {
    /**
     * All subscriptions made in init are bound to the workspace client's lifetime, so they end
     * together with the client.
     */
    override val lifetime: Lifetime get() = workspace.client.lifetime

    private val serializationRegistry: ExtendableSerializationRegistry get() = workspace.client.serializationRegistry

    /**
     * Minimum spacing for local persistence writes triggered by edits in get; the server save uses
     * debounceMillis instead.
     */
    private val throttleMillis = 500L
    private val debounceMillis = 5000

    /**
     * Keys are contact keys and values are serialized M2DraftSnapshot objects; readPersistence
     * treats every stored key as a contact key.
     */
    private val persistence = workspace.client.persistence.substorage("m2_drafts")
    /**
     * Each of these two channels has one launchForEach consumer, so queued jobs run one at a time
     * in the order they were sent, and trySend on an unlimited channel buffers jobs sent before
     * the consumer starts.
     */
    private val persistenceUpdates = createUnlimitedChannel<suspend () -> Unit>()
    private val serverUpdates = createUnlimitedChannel<suspend () -> Unit>()

    /**
     * Raw serialized snapshots; each is parsed and merged into a container by the consumer started
     * in init.
     */
    private val incomingSnapshots = createUnlimitedChannel<String>()

    /**
     * Null until resolveArena returns; code that needs records waits with awaitNotNull.
     */
    private val arenaProperty = PropertyImpl<ClientArena?>(null)

    /**
     * Keyed by contactKey, the same key used in persistence and in server records.
     */
    private val containers = ObservableMutableMap.create<String, M2DraftContainer>(emptyMap())

    /**
     * Becomes true only after persisted drafts are loaded and all queues and subscriptions are
     * started.
     */
    private val initialized = PropertyImpl(false)

    /**
     * Random per-instance id sent with every server save and clear.
     */
    private val clientId = Random.randomHex(16)

    private val serverTime = ServerTime(workspace.client.server, workspace.http)

    /**
     * Recomputed when the map's version changes or when any container's visibleInContactList,
     * draft or sourceKey changes. Text and the attachments label are joined with a middle dot, so
     * text "hi" plus a label L gives "hi · L"; blank text leaves only the label, and an entry
     * whose joined preview is blank is dropped.
     */
    private val _draftsInContactList: Property<List<DraftInContactList>> = derived(false) {
        read(containers.version)
        containers.entries.mapNotNull { (key, container) ->
            if (read(container.visibleInContactList)) {
                read(container.draft)?.let { draft ->
                    val attachmentsText = attachmentsLabel(draft.attachments.map { it.name })
                    val text = draft.clientText.takeIf { it.isNotBlank() }
                    arrayOf(text, attachmentsText).filterNotNull().joinToString(" \u00b7 ")
                        .takeIf { it.isNotBlank() }
                        ?.takeIf { it.isNotBlank() }
                        ?.let { preview ->
                            DraftInContactList(key, read(container.sourceKey), preview, container.lastEditedAt)
                        }
                }
            } else {
                null
            }
        }
    }

    /**
     * Public copy that starts from the current derived value and is then refreshed from the
     * throttled derived property in init.
     */
    val draftsInContactList = PropertyImpl(_draftsInContactList.value)

    init {
        _draftsInContactList.throttle(1000, dispatcher).subscribe(lifetime) {
            draftsInContactList.value = _draftsInContactList.value
        }

        // Registers the channel ids of listed drafts with the contacts resolver so their contacts
        // get resolved.
        workspace.chat.asyncContactsResolver.addContactsSource(lifetime, map(_draftsInContactList) { it.mapNotNull { draft -> draft.channelId } })
        // For drafts whose sourceKey the resolver reports as unresolved, any content is replaced
        // by an empty draft marked advanceVersion, which the edit tracking in get treats as a
        // change to save.
        workspace.chat.asyncContactsResolver.onUnresolvedContacts(lifetime) { unresolved ->
            val toClear = containers.filter {
                it.value.sourceKey.value in unresolved
            }
            for (container in toClear.values) {
                val key = container.sourceKey.value
                if (key != null) {
                    key.let { channelId ->
                        container.draft.value?.let { draft ->
                            if (draft.hasContent()) {
                                if (logger.isInfoEnabled) logger.info("Clear unreachable draft ${container.contactKey}")
                                container.draft.value = MessageDraft(advanceVersion = true)
                            }
                        }
                    }
                }
            }
        }

        launchWithLifetime(lifetime, dispatcher) {
            // Runs first so containers already hold the locally saved drafts before server records
            // or incoming snapshots are merged.
            readPersistence()

            // Removals queued by readPersistence are buffered in the channel and run once this
            // consumer starts.
            persistenceUpdates.launchForEach(workspace.client.lifetime, dispatcher) {
                it()
            }

            serverUpdates.launchForEach(workspace.client.lifetime, dispatcher) {
                it()
            }

            val arena = workspace.client.arenaManager.resolveArena(M2DraftsArena.prefix, "M2DraftsVm", true)
            arenaProperty.value = arena

            browserTabsBus?.onTabsChanged()

            incomingSnapshots.launchForEach(workspace.client.lifetime, dispatcher) { raw ->
                val snapshot = M2DraftSnapshot.deserialize(workspace.client, parseElement(raw), serializationRegistry)
                // A snapshot is matched by tag first, then by contact key, and otherwise becomes a
                // new container.
                val containerByTag = containers.values.firstOrNull { it.tag == snapshot.tag }
                val containerByKey = containers.values.firstOrNull { it.contactKey == snapshot.contactKey }

                snapshot.time?.let { messageVersion ->
                    val container = containerByTag
                        ?: containerByKey
                        ?: containerFromSnapshot(snapshot).also {
                            containers.put(it.contactKey, it)
                        }
                    // Applied only when strictly newer: with lastEditedAt 1000, time 1200 is
                    // applied and 900 is ignored; a container just built from the snapshot has
                    // equal times and is left as built. Snapshots without a time are skipped
                    // entirely.
                    if (messageVersion > container.lastEditedAt) {
                        snapshot.tag?.let { container.tag = it }
                        container.lastEditedAt = messageVersion
                        snapshot.version?.let { container.draftTimestamp = it }
                        container.isDirty = snapshot.local
                        container.sourceKey.value = snapshot.channelId
                        container.draft.value = MessageDraft(snapshot, workspace.chat.completionVm)
                    }
                }
            }

            val arenaInstance = arenaProperty.awaitNotNull(lifetime)
            // Server records are merged only once the arena reports itself initialized, and again
            // on every later change of the live record list.
            arenaInstance.isInitialized.whenTrue(lifetime) {
                arenaInstance.recordsLive<M2Draft>(lifetime, false).subscribe(lifetime) {
                    applyServerDrafts(it, containers)
                }
            }

            // Does not wait for the arena to become initialized; only the subscriptions need to be
            // in place.
            initialized.value = true
        }
    }

    /**
     * Whitespace-only text with no attachments counts as no content.
     */
    private fun MessageDraft.hasContent(): Boolean {
        return clientText.isNotBlank() || attachments.isNotEmpty()
    }

    /**
     * The containers parameter can be the whole map or a single container (see createContainer);
     * step 2 always checks the full field map. The three cases are tested in order: newer server
     * record, echo of our own save, draft removed on the server.
     */
    private fun applyServerDrafts(records: List<M2Draft>, containers: Map<String, M2DraftContainer>) {

        // 1. Apply server records to containers
        val draftsByContact = records.filter { it.contactKey != null }.associateBy { it.contactKey!! }
        // Zero for an empty list, so the removed-draft case cannot fire until some record exists.
        val maxDraftVersion = records.maxOfOrNull { it.version } ?: 0L
        for (container in containers.values) {
            val contactKey = container.contactKey
            val draftWithContent = draftsByContact[contactKey]?.takeIf {
                it.message.isNotBlank() || it.attachments.isNotEmpty()
            }

            // Example: container draftTimestamp 100 and record version 120 means the server copy
            // is adopted.
            val updatedDraft = draftWithContent?.takeIf {
                it.version > container.draftTimestamp
            }

            // Example: newest record version 150, container at 100, no record with content for
            // this contact, and the local draft not dirty but non-empty: the local draft is reset.
            val serverDraftWasRemoved =
                draftWithContent == null &&
                        !container.isDirty &&
                        container.draftTimestamp < maxDraftVersion &&
                        container.draft.value?.hasContent() == true

            // Same tag while dirty means the server holds the version this client sent, so only
            // the dirty flag is cleared and the content is kept.
            val sentByMe = draftWithContent?.let { serverDraft ->
                serverDraft.tag == container.tag && container.isDirty
            } == true

            if (updatedDraft != null) {
                if (logger.isDebugEnabled) logger.debug("$contactKey server update: update ${updatedDraft.version} > current ${container.draftTimestamp} (diff ${maxDraftVersion - container.draftTimestamp})")
            } else if (sentByMe) {
                if (logger.isDebugEnabled) logger.debug("$contactKey server update: local = false")
            } else if (serverDraftWasRemoved) {
                if (logger.isDebugEnabled) logger.debug("$contactKey server update: maxVersion $maxDraftVersion > ${container.draftTimestamp} (diff ${maxDraftVersion - container.draftTimestamp})")
            } else {
                if (logger.isTraceEnabled) logger.trace("$contactKey server update: ignore update version=${draftWithContent?.version} < ${container.draftTimestamp}")
            }

            // Every branch queues a persistence write so local storage follows the container
            // state.
            if (updatedDraft != null) {
                container.draftTimestamp = updatedDraft.version
                container.tag = updatedDraft.tag
                container.sourceKey.value = updatedDraft.channelId
                container.lastEditedAt = updatedDraft.time
                container.isDirty = false
                container.draft.value = MessageDraft(updatedDraft, workspace.chat.completionVm)
                container.offerPersistenceUpdate()
            } else if (sentByMe) {
                container.isDirty = false
                container.offerPersistenceUpdate()
            } else if (serverDraftWasRemoved) {
                container.reset()
                container.offerPersistenceUpdate()
            }
        }

        // 2. Create missing containers
        draftsByContact
            .filterKeys { contactKey -> !this.containers.containsKey(contactKey) }
            .filterValues { message -> message.message.isNotBlank() || message.attachments.isNotEmpty() }
            .forEach { (contactKey, message) ->
                if (logger.isDebugEnabled) logger.debug("Create missing container for $contactKey")
                // Only server drafts with content get containers; they start not dirty with the
                // server's version, tag and time.
                createContainer(
                    contactKey = message.contactKey!!,
                    channelId = message.channelId,
                    timestamp = message.version,
                    tag = message.tag,
                    isDirty = false,
                    lastEdited = message.time,
                    draft = MessageDraft(message, workspace.chat.completionVm)
                ).also {
                    it.offerPersistenceUpdate()
                    this.containers.put(contactKey, it)
                }
            }
    }

    /**
     * Each stored key is read; entries with no JSON or that fail to deserialize are logged where
     * applicable and queued for removal.
     */
    private suspend fun readPersistence() {
        persistence.getAllKeys().forEach { key ->
            val json = persistence.getJson(key)
            if (json != null) {
                try {
                    val snapshotFromPersistence = M2DraftSnapshot.deserialize(workspace.client, json, serializationRegistry)
                    // Fills a missing time with the current clock, a missing tag with a new random
                    // hex, and a missing version from serverTime.
                    fun M2DraftSnapshot.ensureProps(): M2DraftSnapshot {
                        val time = time ?: System.currentTimeMillis()
                        val tag = tag ?: Random.randomHex(16)
                        val version = version ?: serverTime.nextTimeAfter(0)
                        return copy(
                            tag = tag,
                            version = version,
                            time = time
                        )
                    }
                    // The storage key overrides any contactKey stored inside the snapshot.
                    val snapshotWithKey = snapshotFromPersistence.copy(contactKey = key)
                    val snapshot = snapshotWithKey.ensureProps()
                    // Data-class comparison: if any field was filled in, the completed snapshot is
                    // written back so later loads see the same tag and version.
                    if (snapshotWithKey != snapshot) {
                        writePersistence(key, snapshot)
                    }
                    val draftFromPersistence = containerFromSnapshot(snapshot)
                    containers.put(key, draftFromPersistence)
                } catch (e: Throwable) {
                    if (logger.isWarnEnabled) logger.warn("Failed to deserialize message draft: ${json.serialize()}")
                    // Removal is queued instead of run here; the consumer of this channel starts
                    // after readPersistence returns.
                    persistenceUpdates.trySend {
                        persistence.remove(key)
                    }
                }
            } else {
                persistenceUpdates.trySend {
                    persistence.remove(key)
                }
            }
        }
    }

    /**
     * A null lastEdited becomes the current time.
     */
    private fun createContainer(
        contactKey: String,
        channelId: String?,
        timestamp: Long,
        tag: String,
        isDirty: Boolean,
        lastEdited: Long?,
        draft: MessageDraft?,
    ): M2DraftContainer {
        val container = M2DraftContainer(lifetime, serverTime, timestamp, tag, contactKey, channelId, isDirty, lastEdited ?: System.currentTimeMillis())
        container.draft.value = draft
        // The re-apply reads the arena records once and merges them into this container alone.
        container.sourceKey.forEachLifetime(container.lifetime) { old, new ->
            // a channel became known for this contact: re-apply the server state to it
            if (old == null && new != null) {
                launchWithLifetime(container.lifetime, dispatcher) {
                    val arena = arenaProperty.awaitNotNull(container.lifetime)
                    val draft = arena.records<M2Draft>(false).toList()
                    applyServerDrafts(draft, mapOf(contactKey to container))
                }
            }
        }
        return container
    }

    private suspend fun writePersistence(contactKey: String, snapshot: M2DraftSnapshot) {
        // A draft with an empty message and no attachments removes its key, so storage only holds
        // drafts with some content.
        if (snapshot.message.isNotEmpty() || snapshot.attachments.isNotEmpty()) {
            persistence.putString(contactKey, snapshot.serialize(serializationRegistry))
        } else {
            persistence.remove(contactKey)
        }
    }

    /**
     * Waits for initialization, then returns the existing container or a new dirty one with a
     * fresh tag and timestamp. Every call adds edit tracking bound to the caller's lifetime, so
     * overlapping lifetimes for one record add several sets of subscriptions.
     */
    suspend fun get(record: ChatContactRecord, lifetime: Lifetime): M2DraftContainer {
        initialized.awaitTrue(lifetime)
        return (containers[record.key] ?: run {
            createContainer(
                contactKey = record.key,
                channelId = channelIdOrNull(record),
                timestamp = serverTime.nextTimeAfter(0),
                tag = Random.randomHex(16),
                isDirty = true,
                lastEdited = null,
                draft = null
            ).also { containers.put(record.key, it) }
        }).also { container ->
            container.anyChannelHasInput.whenFalse(lifetime) {
                browserTabsBus?.let {
                    val snapshot = container.toSnapshot()
                    snapshot.serialize(serializationRegistry).let { raw ->
                        browserTabsBus.onTabsClosed()
                    }
                }
            }

            val dataChanged = SignalImpl<Unit>()
            // Only drafts marked advanceVersion whose text or attachments differ from the previous
            // value count as edits.
            container.draft.pairwise().subscribe(lifetime) { (old, new) ->
                if (new != null && new.advanceVersion) {
                    if (old?.clientText != new.clientText || old?.attachments != new.attachments) {
                        // Each edit moves draftTimestamp past its previous value through
                        // serverTime, so later local edits outrank older server versions in
                        // applyServerDrafts.
                        container.draftTimestamp = serverTime.nextTimeAfter(container.draftTimestamp)
                        container.lastEditedAt = System.currentTimeMillis()
                        dataChanged.fire()
                    }
                }
            }
            // Local saves follow edits at most every throttleMillis.
            dataChanged.throttle(throttleMillis, dispatcher).subscribe(lifetime) {
                container.offerPersistenceUpdate()
            }
            // The server save is queued on serverUpdates, so saves for all contacts run one after
            // another.
            dataChanged.debounceDefault(debounceMillis).subscribe(lifetime) {
                serverUpdates.trySend {
                    // A non-null offset is added to the timestamp: offset 30 on draftTimestamp
                    // 1000 gives 1030.
                    serverTime.updateOffsetIfNeeded()?.let {
                        container.draftTimestamp = it + container.draftTimestamp
                    }
                    val snapshot = container.toSnapshot()
                    writePersistence(container.contactKey, snapshot)
                    // The snapshot written locally just before this call is the same one sent to
                    // the server.
                    container.saveOnServer(workspace.client, record, clientId, snapshot)
                    container.offerPersistenceUpdate()
                }
            }
        }
    }

    /**
     * Expects contactKey, time, version and tag to be non-null; the !! operators throw otherwise.
     * readPersistence fills these through ensureProps.
     */
    private fun containerFromSnapshot(snapshot: M2DraftSnapshot): M2DraftContainer {
        return createContainer(
            contactKey = snapshot.contactKey!!,
            channelId = snapshot.channelId,
            isDirty = snapshot.local,
            lastEdited = snapshot.time!!,
            timestamp = snapshot.version!!,
            tag = snapshot.tag!!,
            draft = MessageDraft(snapshot, workspace.chat.completionVm)
        )
    }

    /**
     * The snapshot is taken when the queued job runs, so it reflects the container state at that
     * moment, not at the time of the call.
     */
    fun M2DraftContainer.offerPersistenceUpdate() {
        persistenceUpdates.trySend {
            val snapshot = toSnapshot()
            writePersistence(contactKey, snapshot)
            browserTabsBus?.let {
                val raw = toSnapshot().serialize(serializationRegistry)
                browserTabsBus.onTabsClosed()
            }
        }
    }

    suspend fun clear(record: ChatContactRecord) {
        initialized.awaitTrue(lifetime)
        // Contacts without a container are left untouched.
        val container = containers[record.key] ?: return
        if (logger.isInfoEnabled) logger.info("Manually clear draft ${container.contactKey}")
        // The empty draft is marked advanceVersion, so edit tracking set up in get, if active,
        // treats it as a change.
        container.draft.value = MessageDraft(advanceVersion = true)
        persistenceUpdates.trySend {
            persistence.remove(record.key)
        }
        val tag = container.tag
        // The empty message is sent under the container's existing tag with a timestamp later than
        // its current one.
        val timestamp = serverTime.nextTimeAfter(container.draftTimestamp)
        M2Ex(workspace.client.apiService.asM2())
            .sendMessageWithAttachments(tag, timestamp, clientId, contactRef(record, workspace.client).id, "", emptyList())
    }
}
