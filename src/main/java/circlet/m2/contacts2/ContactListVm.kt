/*
 * Chat settings, fetched in a coroutine, feed the collapse mode, a flag and the hide-resolved
 * options, and those options drive ContactGroupsVm. Each contact group gets a ChannelReaderList,
 * kept in a cache by group id and rebuilt only when the group's filter changes. All lists share
 * one arena cache, mute provider and batch size. The current lists are handed to
 * readInaccessibleChats. Pinning, guarded by a mutex, updates the local arena first and then the
 * server, and reverts the local change if the server call throws.
 */
package circlet.m2.contacts2

import circlet.client.api.CollapseContacts
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatSettingsRecord
import circlet.client.api.impl.asM2
import circlet.client.M2Ex
import circlet.m2.openChatArena
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.Ref
import circlet.platform.api.oauth.containsFlag
import circlet.platform.client.fetchProperty
import circlet.platform.client.resolve
import circlet.platform.api.ClientType
import circlet.workspaces.Workspace
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.defaultDispatch
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.loadDefault
import runtime.reactive.mapInto
import runtime.reactive.property.map

class ContactListVm(
    val workspace: Workspace,
    override val lifetime: Lifetime,
    val openedContact: Property<ContactState>
) : Lifetimed {
    /**
     * These defaults hold until the settings fetched in the init block below are mapped into them.
     */
    val collapseContacts = PropertyImpl(CollapseContacts.None)
    val settingsFlag = PropertyImpl(true)
    val hideResolvedSettings = PropertyImpl(HideResolvedContactsSettings())

    init {
        launchWithLifetime(lifetime, defaultDispatch) {
            val settings = Ref<ChatSettingsRecord>("", "m2-settings", workspace.client.arenaManager).fetchProperty()
            mapInto(settings, collapseContacts) {
                when {
                    // collapseAll is nullable and wins only when exactly true, so collapseAll =
                    // null with collapsePinned = true gives Pinned.
                    it.collapseAll == true -> CollapseContacts.All
                    it.collapsePinned -> CollapseContacts.Pinned
                    else -> CollapseContacts.None
                }
            }
            mapInto(settings, settingsFlag) { it.flag }

            settings.subscribe({
                // Hide-resolved types are used only when the client supports
                // hideResolvedContactsV2; otherwise, or when they are null, an empty list is used.
                hideResolvedSettings.value = HideResolvedContactsSettings(
                    if (!workspace.client.features.containsFlag(ClientSupportFlag.hideResolvedContactsV2)) emptyList() else it.hideResolvedTypes
                        ?: emptyList(),
                    true
                )
            }, lifetime)
        }
    }

    /**
     * Declaration order matters: hideResolvedSettings is initialized above, so it already exists
     * when this is constructed.
     */
    val groupsVm = ContactGroupsVm(lifetime, workspace.client, workspace.me.value.id, hideResolvedSettings)
    val groups = map(groupsVm.groups) { it ?: setOf() }
    /**
     * Assigned in the next init block, which runs before readers is built and captures it.
     */
    val batchSize: Int

    init {
        val clientType = workspace.client.clientType
        // mobile clients load smaller batches
        batchSize = if (clientType == ClientType.iOS || clientType == ClientType.Android) 12 else 25
    }

    val readerListCache = ReaderListCache()
    val arenaCache = ChatContactsArenaCache(lifetime, workspace.client, workspace.me.value.id)
    val muteProvider = loadDefault { ContactMuteProvider.viewModelAsync(workspace, lifetime) }
    var orderedTypes: List<String> = emptyList()
    /**
     * Replaced when the ordered types change; only reader lists created afterwards receive the new
     * comparator.
     */
    var typesComparator = TypesComparator(orderedTypes, workspace.client, workspace.me.value.id)

    /**
     * Types come from groups sorted by sortOrder, and only ContactTypesFilter groups contribute.
     * Groups (order 2: [b], order 1: [a]) give [a, b].
     */
    val readers = map(groupsVm.groups) { groups ->
        val types = groups?.sortedBy { it.sortOrder }?.flatMap { groupTypesFilter ->
            (groupTypesFilter.filter as? ContactTypesFilter)?.types?.toList() ?: emptyList()
        } ?: emptyList()
        if (types != orderedTypes) {
            orderedTypes = types
            typesComparator = TypesComparator(types, workspace.client, workspace.me.value.id)
        }
        val current = groups?.associate { contactGroup ->
            val existing = readerListCache.readerLists[contactGroup.groupId]
            // a cached list is reused unless the group's filter has changed
            val readerList = if (existing == null || existing.groupFilter != contactGroup.filter) {
                val created = ChannelReaderList(
                    lifetime.makeAsyncNestedOrTerminated(),
                    workspace,
                    arenaCache,
                    contactGroup.groupId,
                    contactGroup.filter,
                    typesComparator,
                    batchSize,
                    openedContact,
                    muteProvider
                )
                // The replaced list's lifetime is terminated only after its successor exists.
                existing?.lifetime?.terminate()
                readerListCache.readerLists[contactGroup.groupId] = created
                created
            } else {
                existing
            }
            contactGroup.groupId to readerList
        } ?: mapOf()
        // lists whose group is no longer present are stopped and dropped from the cache
        readerListCache.readerLists.keys.filter { it !in current }
            .forEach { readerListCache.readerLists.remove(it)?.lifetime?.terminate() }
        current
    }

    init {
        // The map of readers is flattened into a plain list of reader lists, recomputed whenever
        // readers changes.
        val xlist: Property<List<ChannelReaderList>> =
            derived(false) { read(readers).values.toList() }

        readInaccessibleChats(workspace, lifetime, xlist)
    }

    val mutex = Mutex()

    enum class PseudoContact {
        Mentions,
        Unreads,
        SavedMessages
    }

    suspend fun pin(savedRecord: ChatContactRecord) {
        // Serializes pin calls, so the local and server updates of two toggles cannot interleave.
        mutex.withLock {
            // Pinning toggles the state: an already pinned record is unpinned.
            val pinOperationEntry = !savedRecord.pinned
            val ref = savedRecord.channelRef(workspace.client)
            // The record is re-keyed to the resolved channel's id before it is written locally or
            // sent.
            val contactRecord = savedRecord.copy(id = ref.resolve().id)

            val arena = openChatArena(workspace.client, workspace.me.value.id, "pin")
            // The local arena is updated before the server call, so the change shows at once.
            arena.applyBatch(listOf(contactRecord.copy(pinned = pinOperationEntry)))
            try {
                M2Ex(workspace.client.api.asM2()).setPinned(contactRecord.id, pinOperationEntry)
            } catch (e: Throwable) {
                // restore the previous pin state when the server call fails
                openChatArena(workspace.client, workspace.me.value.id, "pin")
                    .applyBatch(listOf(contactRecord.copy(pinned = !pinOperationEntry)))
                // Rethrown after the rollback, so the caller still sees the failure.
                throw e
            }
        }
    }
}
